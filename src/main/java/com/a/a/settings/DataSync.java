/*
 * Saves and loads one slice of game state to and from a Record, with the slice chosen by the mode
 * given at construction. Linked lists of PoolNode are stored one node at a time under keys "0",
 * "1" and so on. The head node is skipped on save and serves as the insertion point on load. Data
 * tables are stored as TableStore arrays, and the remaining slices are handed to SaveSerializer.
 * onSave and onLoad use the same mode numbers, so a store reads back the slice it writes.
 */
package com.a.a.settings;

import java.io.IOException;

import app.data.store.Record;
import app.data.store.RecordStore;
import me.gall.constants.Constants;
import me.gall.constants.DataTable;
import me.gall.constants.GameData;
import me.gall.constants.PoolNode;

public class DataSync extends RecordStore implements Constants {
    protected DataSync(String name, int mode) {
        // The version given to RecordStore is fixed at 1, and mode is shifted by one: an argument
        // of 0 selects case 1 (nodeRoots[0]), and 26 selects case 27 (nodeRoots[13]).
        super(name, 1);
        this.mode = (mode + 1);
    }

    /**
     * This initializer runs before the constructor body, so the shifted value set in the
     * constructor is the one both switches see; a mode outside 1 to 27 saves and loads nothing.
     */
    protected int mode = 0;

    /**
     * Walks the chain from the given node and writes each node under the prefix plus its position,
     * so three nodes with an empty prefix go under "0", "1" and "2"; a null start writes nothing.
     */
    public static void writeChain(Record record, PoolNode poolNode, String prefix) {
        for (int i = 0; poolNode != null; ++i) {
            // The single ProfileStore.INSTANCE carries each node into writeObject, and its data is
            // replaced on every pass.
            ProfileStore.INSTANCE.setData(poolNode);
            record.writeObject(prefix + String.valueOf(i), ProfileStore.INSTANCE);
            poolNode = poolNode.next;
        }
    }

    /**
     * Rebuilds a chain by inserting each stored node after the previous one, starting from
     * poolNode; poolNode must already exist and is not itself read from the record.
     */
    public static void readChain(Record record, PoolNode poolNode, String prefix) throws IOException, IllegalAccessException, InstantiationException {
        // Cleared before each read, so the shared carrier holds no node from an earlier step.
        ProfileStore.INSTANCE.clearData();
        PoolNode next = ((ProfileStore) record.readObject(prefix + String.valueOf(0), ProfileStore.INSTANCE, ProfileStore.class)).getData();
        // Key "0" is read once before the loop, and the index is raised before each later read, so
        // keys "1", "2" and so on follow; the first read that yields no node ends the chain, and
        // nodes under "0" and "1" give two inserts and stop at "2".
        for (int i = 0; next != null; next = ((ProfileStore) record.readObject(prefix + String.valueOf(i), ProfileStore.INSTANCE, ProfileStore.class)).getData()) {
            ++i;
            // Inserting after the moving tail keeps the stored order: node 0 goes after the head,
            // and node 1 goes after node 0.
            poolNode.insertAfter(next);
            poolNode = next;
            ProfileStore.INSTANCE.clearData();
        }
    }

    /**
     * Root chains use an empty prefix, so their node keys are plain indices.
     */
    public static void writeRoot(Record record, PoolNode poolNode) {
        writeChain(record, poolNode, "");
    }

    public static void readRoot(Record record, PoolNode poolNode) throws IOException, IllegalAccessException, InstantiationException {
        readChain(record, poolNode, "");
    }

    @Override
    public void onSave(int type, Record record) {


        try {
            // Each list case writes the chain that follows a fixed head; the head itself is never
            // stored, matching readRoot, which inserts after the head on load.
            switch (mode) {
                case 1:
                    writeRoot(record, GameData.nodeRoots[0].next);
                    break;
                case 2:
                    writeRoot(record, GameData.nodeRoots[1].next);
                    break;
                case 3:
                    writeRoot(record, GameData.nodeRoots[2].next);
                    break;
                case 4:
                    writeRoot(record, GameData.nodeRoots[3].next);
                    break;
                case 5:
                    writeRoot(record, GameData.nodeRoots[4].next);
                    break;
                case 6:
                    writeRoot(record, GameData.nodeRoots[5].next);
                    break;
                case 7:
                    writeRoot(record, GameData.nodeRoots[6].next);
                    break;
                case 8:
                    writeRoot(record, GameData.nodeRoots[7].next);
                    break;
                case 9:
                    writeRoot(record, GameData.nodeRoots[8].next);
                    break;
                case 10:
                    // Modes 10 and 11 map to nodeRoots[11] and nodeRoots[12], so no mode here
                    // saves nodeRoots[9] or nodeRoots[10].
                    writeRoot(record, GameData.nodeRoots[11].next);
                    break;
                case 11:
                    writeRoot(record, GameData.nodeRoots[12].next);
                    break;
                case 12:
                    SaveSerializer.saveMainState(record);
                    break;
                case 13:
                    // Three arrays go under keys "0", "1" and "2": every table in
                    // DataTable.tableList, then GameData.tablesA, then tablesB, each wrapped in a
                    // TableStore; a null tablesA or tablesB is written as an empty array.
                    int m = DataTable.tableList.size();
                    TableStore[] listStores = new TableStore[m];
                    for (int i = 0; i < m; i++) {
                        listStores[i] = new TableStore((DataTable) DataTable.tableList.elementAt(i));
                    }
                    record.writeArray("0", listStores);

                    m = 0;
                    if (GameData.tablesA != null) m = GameData.tablesA.length;
                    TableStore[] storesA = new TableStore[m];
                    for (int i = 0; i < storesA.length; i++) {
                        storesA[i] = new TableStore(GameData.tablesA[i]);
                    }
                    record.writeArray("1", storesA);

                    m = 0;
                    if (GameData.tablesB != null) m = GameData.tablesB.length;
                    TableStore[] storesB = new TableStore[m];
                    for (int i = 0; i < storesB.length; i++) {
                        storesB[i] = new TableStore(GameData.tablesB[i]);
                    }
                    record.writeArray("2", storesB);
                    break;
                case 14:
                    SaveSerializer.saveDataTables(record);
                    break;
                case 15:
                    SaveSerializer.saveVersion(record);
                    break;
                case 16:
                    SaveSerializer.saveStatsA(record);
                    break;
                case 17:
                    SaveSerializer.saveSlot0Grid(record);
                    break;
                case 18:
                    // Mode 18 saves the list of the first root group rather than a nodeRoots
                    // entry, again skipping its head.
                    writeRoot(record, GameData.rootGroups[0].head.next);
                    break;
                case 19:
                    SaveSerializer.saveSlot0Counts(record);
                    break;
                case 20:
                    SaveSerializer.saveMainSlotTags(record);
                    break;
                case 21:
                    SaveSerializer.saveSlotGrids(record);
                    break;
                case 22:
                    SaveSerializer.saveSlotCounts(record);
                    break;
                case 23:
                    SaveSerializer.saveLanguage(record);
                    break;
                case 24:
                    SaveSerializer.saveCounters(record);
                    break;
                case 25:
                    SaveSerializer.saveStatsB(record);
                    break;
                case 26:
                    SaveSerializer.saveLevelProgress(record);
                    break;
                case 27:
                    writeRoot(record, GameData.nodeRoots[13].next);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onLoad(int type, Record record) {

        try {
            // Loads follow the save cases by mode number; root chains are rebuilt after the head
            // node that onSave skipped.
            switch (mode) {
                case 1:
                    DataSync.readRoot(record, GameData.nodeRoots[0]);
                    break;
                case 2:
                    DataSync.readRoot(record, GameData.nodeRoots[1]);
                    break;
                case 3:
                    DataSync.readRoot(record, GameData.nodeRoots[2]);
                    break;
                case 4:
                    DataSync.readRoot(record, GameData.nodeRoots[3]);
                    break;
                case 5:
                    DataSync.readRoot(record, GameData.nodeRoots[4]);
                    break;
                case 6:
                    DataSync.readRoot(record, GameData.nodeRoots[5]);
                    break;
                case 7:
                    DataSync.readRoot(record, GameData.nodeRoots[6]);
                    break;
                case 8:
                    DataSync.readRoot(record, GameData.nodeRoots[7]);
                    break;
                case 9:
                    DataSync.readRoot(record, GameData.nodeRoots[8]);
                    break;
                case 10:
                    DataSync.readRoot(record, GameData.nodeRoots[11]);
                    break;
                case 11:
                    DataSync.readRoot(record, GameData.nodeRoots[12]);
                    break;
                case 12:
                    SaveSerializer.loadMainState(record);
                    break;
                case 13:
                    // Loaded tables are appended to DataTable.tableList without clearing it first,
                    // so tables already in the list stay ahead of the loaded ones.
                    TableStore[] listStores = (TableStore[]) record.readArray("0", TableStore[].class);
                    int m = 0;
                    if (listStores != null) m = listStores.length;
                    for (int i = 0; i < m; i++) {
                        DataTable.tableList.addElement(listStores[i].getData());
                    }

                    TableStore[] storesA = (TableStore[]) record.readArray("1", TableStore[].class);
                    m = 0;
                    if (storesA != null) m = storesA.length;
                    // An empty or missing array sets tablesA to null rather than a zero-length
                    // array, so zero stored tables give null and two give a two-element array.
                    GameData.tablesA = (m > 0 ? new DataTable[m] : null);
                    for (int i = 0; i < m; i++) {
                        GameData.tablesA[i] = storesA[i].getData();
                    }

                    TableStore[] storesB = (TableStore[]) record.readArray("2", TableStore[].class);
                    m = 0;
                    if (storesB != null) m = storesB.length;
                    GameData.tablesB = (m > 0 ? new DataTable[m] : null);
                    for (int i = 0; i < m; i++) {
                        GameData.tablesB[i] = storesB[i].getData();
                    }
                    break;
                case 14:
                    SaveSerializer.loadDataTables(record);
                    break;
                case 15:
                    SaveSerializer.loadVersion(record);
                    break;
                case 16:
                    SaveSerializer.loadStatsA(record);
                    break;
                case 17:
                    SaveSerializer.loadSlot0Grid(record);
                    break;
                case 18:
                    DataSync.readRoot(record, GameData.rootGroups[0].head);
                    break;
                case 19:
                    SaveSerializer.loadSlot0Counts(record);
                    break;
                case 20:
                    SaveSerializer.loadMainSlotTags(record);
                    break;
                case 21:
                    SaveSerializer.loadSlotGrids(record);
                    break;
                case 22:
                    SaveSerializer.loadSlotCounts(record);
                    break;
                case 23:
                    // Mode 23 is saved with saveLanguage and read back with loadTextSetting.
                    SaveSerializer.loadTextSetting(record);
                    break;
                case 24:
                    SaveSerializer.loadCounters(record);
                    break;
                case 25:
                    SaveSerializer.loadStatsB(record);
                    break;
                case 26:
                    SaveSerializer.loadLevelProgress(record);
                    break;
                case 27:
                    DataSync.readRoot(record, GameData.nodeRoots[13]);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }



}
