package com.a.a.settings;

import java.io.IOException;

import app.data.store.Record;
import app.data.store.RecordStore;
import me.gall.constants.Constants;
import me.gall.constants.DataTable;
import me.gall.constants.GameData;
import me.gall.constants.PoolNode;

/**
 * Each instance persists one slice of game state, picked by mode; save and load must map every
 * mode to the same data.
 */
public class DataSync extends RecordStore implements Constants {
    /**
     * mode is stored plus one, so argument 0 selects case 1 and -1 gives 0, which hits the default
     * and does nothing. The super call always receives 1, not this argument.
     */
    protected DataSync(String name, int mode) {
        super(name, 1);
        this.mode = (mode + 1);
    }

    /**
     * Field initializers run after super(...) and before the constructor body, so this 0 is always
     * overwritten by the body.
     */
    protected int mode = 0;

    /**
     * Writes every node from poolNode onward under keys prefix+"0", prefix+"1", and so on, reusing
     * the shared ProfileStore.INSTANCE. A null poolNode writes nothing; three nodes with prefix ""
     * give keys "0", "1", "2".
     */
    public static void writeChain(Record recordBook, PoolNode poolNode, String prefix) {
        for (int i = 0; poolNode != null; ++i) {
            ProfileStore.INSTANCE.setData(poolNode);
            recordBook.writeObject(prefix + String.valueOf(i), ProfileStore.INSTANCE);
            poolNode = poolNode.next;
        }
    }

    /**
     * Reads keys prefix+"0", prefix+"1", ... and appends each node after poolNode in key order,
     * stopping at the first read whose data is null. This method does not empty the list first.
     */
    public static void readChain(Record recordBook, PoolNode poolNode, String prefix) throws IOException, IllegalAccessException, InstantiationException {
        // The shared store is cleared before every read so each key's result is judged on its own
        // data, not on what the previous key left.
        ProfileStore.INSTANCE.clearData();
        PoolNode next = ((ProfileStore) recordBook.readObject(prefix + String.valueOf(0), ProfileStore.INSTANCE, ProfileStore.class)).getData();
        for (int i = 0; next != null; next = ((ProfileStore) recordBook.readObject(prefix + String.valueOf(i), ProfileStore.INSTANCE, ProfileStore.class)).getData()) {
            // Incrementing here, before the update expression reads, makes the next read use the
            // following key: after "0" comes "1".
            ++i;
            poolNode.insertAfter(next);
            poolNode = next;
            ProfileStore.INSTANCE.clearData();
        }
    }

    /**
     * With an empty prefix the keys are plain "0", "1", "2", ...
     */
    public static void writeRoot(Record recordBook, PoolNode poolNode) {
        writeChain(recordBook, poolNode, "");
    }

    public static void readRoot(Record recordBook, PoolNode poolNode) throws IOException, IllegalAccessException, InstantiationException {
        readChain(recordBook, poolNode, "");
    }

    /**
     * Checked exceptions are printed and swallowed, so a failed slice can leave the book partly
     * written; unchecked ones propagate from here, unlike in load.
     */
    @Override
    public void onSave(int paramInt, Record paramRecordBook) {


        try {
            int i = mode;
            switch (i) {
                case 1:
                    // Writing starts at root.next, so the root node itself is never stored; load
                    // passes the root and re-inserts the saved nodes after it.
                    writeRoot(paramRecordBook, GameData.nodeRoots[0].next);
                    break;
                case 2:
                    writeRoot(paramRecordBook, GameData.nodeRoots[1].next);
                    break;
                case 3:
                    writeRoot(paramRecordBook, GameData.nodeRoots[2].next);
                    break;
                case 4:
                    writeRoot(paramRecordBook, GameData.nodeRoots[3].next);
                    break;
                case 5:
                    writeRoot(paramRecordBook, GameData.nodeRoots[4].next);
                    break;
                case 6:
                    writeRoot(paramRecordBook, GameData.nodeRoots[5].next);
                    break;
                case 7:
                    writeRoot(paramRecordBook, GameData.nodeRoots[6].next);
                    break;
                case 8:
                    writeRoot(paramRecordBook, GameData.nodeRoots[7].next);
                    break;
                case 9:
                    writeRoot(paramRecordBook, GameData.nodeRoots[8].next);
                    break;
                // Modes 10 and 11 map to roots 11 and 12; roots 9 and 10 belong to no mode.
                case 10:
                    writeRoot(paramRecordBook, GameData.nodeRoots[11].next);
                    break;
                case 11:
                    writeRoot(paramRecordBook, GameData.nodeRoots[12].next);
                    break;
                case 12:
                    SaveSerializer.saveMainState(paramRecordBook);
                    break;
                case 13:
                    // The three arrays go under keys "0", "1" and "2"; load reads the same keys in
                    // the same order.
                    int m = DataTable.tableList.size();
                    TableStore[] tablesArrayA = new TableStore[m];
                    for (int i2 = 0; i2 < m; i2++) {
                        DataTable tableA = (DataTable) DataTable.tableList.elementAt(i2);
                        tablesArrayA[i2] = new TableStore(tableA);
                    }
                    paramRecordBook.writeArray("0", tablesArrayA);

                    m = 0;
                    // A null tablesA is written as an empty array.
                    if (GameData.tablesA != null) m = GameData.tablesA.length;
                    TableStore[] tablesArrayB = new TableStore[m];
                    for (int i2 = 0; i2 < tablesArrayB.length; i2++) {
                        DataTable tableB = GameData.tablesA[i2];
                        tablesArrayB[i2] = new TableStore(tableB);
                    }
                    paramRecordBook.writeArray("1", tablesArrayB);

                    m = 0;
                    if (GameData.tablesB != null) m = GameData.tablesB.length;
                    TableStore[] tablesArrayC = new TableStore[m];
                    for (int i2 = 0; i2 < tablesArrayC.length; i2++) {
                        DataTable tableC = GameData.tablesB[i2];
                        tablesArrayC[i2] = new TableStore(tableC);
                    }
                    paramRecordBook.writeArray("2", tablesArrayC);
                    break;
                case 14:
                    SaveSerializer.saveDataTables(paramRecordBook);
                    break;
                case 15:
                    SaveSerializer.saveVersion(paramRecordBook);
                    break;
                case 16:
                    SaveSerializer.saveStatsA(paramRecordBook);
                    break;
                case 17:
                    SaveSerializer.saveSlot0Material(paramRecordBook);
                    break;
                case 18:
                    writeRoot(paramRecordBook, GameData.rootGroups[0].head.next);
                    break;
                case 19:
                    SaveSerializer.saveSlot0Counts(paramRecordBook);
                    break;
                case 20:
                    SaveSerializer.saveMainSlotTags(paramRecordBook);
                    break;
                case 21:
                    SaveSerializer.saveSlotGrids(paramRecordBook);
                    break;
                case 22:
                    SaveSerializer.saveSlotCounts(paramRecordBook);
                    break;
                case 23:
                    SaveSerializer.saveLanguage(paramRecordBook);
                    break;
                case 24:
                    SaveSerializer.saveCounters(paramRecordBook);
                    break;
                case 25:
                    SaveSerializer.saveStatsB(paramRecordBook);
                    break;
                case 26:
                    SaveSerializer.saveLevelProgress(paramRecordBook);
                    break;
                case 27:
                    writeRoot(paramRecordBook, GameData.nodeRoots[13].next);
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

    /**
     * Catches Throwable, so any failure is printed and leaves in place whatever state was applied
     * before it.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onLoad(int paramInt, Record paramRecordBook) {

        try {
            int i = mode;
            switch (i) {
                case 1:
                    // The root itself is passed here because readChain inserts after it, while
                    // save writes from root.next.
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[0]);
                    break;
                case 2:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[1]);
                    break;
                case 3:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[2]);
                    break;
                case 4:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[3]);
                    break;
                case 5:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[4]);
                    break;
                case 6:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[5]);
                    break;
                case 7:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[6]);
                    break;
                case 8:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[7]);
                    break;
                case 9:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[8]);
                    break;
                case 10:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[11]);
                    break;
                case 11:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[12]);
                    break;
                case 12:
                    SaveSerializer.loadMainState(paramRecordBook);
                    break;
                case 13:
                    // Tables are appended to tableList and existing entries are kept, so loading
                    // twice duplicates them.
                    TableStore[] tablesArrayA = (TableStore[]) paramRecordBook.readArray("0", TableStore[].class);
                    int n, m = 0;
                    if (tablesArrayA != null) m = tablesArrayA.length;
                    for (int i2 = 0; i2 < m; i2++) {
                        DataTable tableA = tablesArrayA[i2].getData();
                        DataTable.tableList.addElement(tableA);
                    }

                    TableStore[] tablesB = (TableStore[]) paramRecordBook.readArray("1", TableStore[].class);
                    m = 0;
                    if (tablesB != null) m = tablesB.length;
                    n = 0;
                    if (m > 0) n = m;
                    // A missing or empty array becomes null, not a zero-length array: a null saved
                    // as length 0 loads back as null, while two saved tables give a new array of
                    // 2.
                    GameData.tablesA = (n > 0 ? new DataTable[m] : null);
                    for (int i2 = 0; i2 < m; i2++) {
                        DataTable tableB = tablesB[i2].getData();
                        GameData.tablesA[i2] = tableB;
                    }

                    TableStore[] tablesC = (TableStore[]) paramRecordBook.readArray("2", TableStore[].class);
                    m = 0;
                    if (tablesC != null) m = tablesC.length;
                    n = 0;
                    if (m > 0) n = m;
                    GameData.tablesB = (n > 0 ? new DataTable[m] : null);
                    for (int i2 = 0; i2 < m; i2++) {
                        DataTable tableC = tablesC[i2].getData();
                        GameData.tablesB[i2] = tableC;
                    }
                    break;
                case 14:
                    SaveSerializer.loadDataTables(paramRecordBook);
                    break;
                case 15:
                    SaveSerializer.loadVersion(paramRecordBook);
                    break;
                case 16:
                    SaveSerializer.loadStatsA(paramRecordBook);
                    break;
                case 17:
                    SaveSerializer.loadSlot0Grid(paramRecordBook);
                    break;
                case 18:
                    // As with the node roots, the head is passed here while save writes from
                    // head.next.
                    DataSync.readRoot(paramRecordBook, GameData.rootGroups[0].head);
                    break;
                case 19:
                    SaveSerializer.loadSlot0Counts(paramRecordBook);
                    break;
                case 20:
                    SaveSerializer.loadMainSlotTags(paramRecordBook);
                    break;
                case 21:
                    SaveSerializer.loadSlotGrids(paramRecordBook);
                    break;
                case 22:
                    SaveSerializer.loadSlotCounts(paramRecordBook);
                    break;
                case 23:
                    SaveSerializer.loadTextSetting(paramRecordBook);
                    break;
                case 24:
                    SaveSerializer.loadCounters(paramRecordBook);
                    break;
                case 25:
                    SaveSerializer.loadStatsB(paramRecordBook);
                    break;
                case 26:
                    SaveSerializer.loadLevelProgress(paramRecordBook);
                    break;
                case 27:
                    DataSync.readRoot(paramRecordBook, GameData.nodeRoots[13]);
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
