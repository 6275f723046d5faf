/*
 * Manages 27 DataSync stores, one per archive slot, each named from GameData.saveName, an
 * underscore and its index. Save and load requests use slot tags, where 0 means every store and
 * any other tag n means store n - 1. transferSlots turns item ids into such tags through each
 * item's category in GameData.itemTable. Saving goes through applySlot, which calls save on a
 * store with argument 1; loading calls load(1) and prints any StoreException instead of throwing
 * it.
 */
package com.a.a.settings;

import app.data.store.RecordStore;
import app.data.store.StoreException;

import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.Item;

public class SlotArray implements Constants {

	public static final int SLOT_0 = 0;
	public static final int SLOT_1 = 1;
	public static final int SLOT_2 = 2;
	public static final int SLOT_3 = 3;
	public static final int SLOT_4 = 4;
	public static final int SLOT_5 = 5;
	public static final int SLOT_6 = 6;
	public static final int SLOT_7 = 7;
	public static final int SLOT_8 = 8;
	public static final int SLOT_9 = 9;

	public static final int SLOT_10 = 10;
	public static final int SLOT_11 = 11;
	public static final int SLOT_12 = 12;
	public static final int SLOT_13 = 13;
	public static final int SLOT_14 = 14;
	public static final int SLOT_15 = 15;
	public static final int SLOT_16 = 16;
	public static final int SLOT_17 = 17;
	public static final int SLOT_18 = 18;
	public static final int SLOT_19 = 19;

	public static final int SLOT_20 = 20;
	public static final int SLOT_21 = 21;
	public static final int SLOT_22 = 22;
	public static final int SLOT_23 = 23;
	public static final int SLOT_24 = 24;

	public static final int SLOT_25 = 25;
	public static final int SLOT_26 = 26;
	public static final int SLOT_27 = 27;

	/**
	 * Holds 27 entries, indexes 0 to 26, so single transfers take tags 1 to 27.
	 */
	protected DataSync[] slots;

	public SlotArray() {
		slots = new DataSync[27];

		for (int i = 0; i < slots.length; i++) {
			slots[i] = new DataSync(GameData.saveName + "_" + i, i);
		}
	}

	public void applySlot(RecordStore slot, int slotId) {
		// The id is passed straight to RecordStore.save; saveSlotData always passes 1.
		slot.save(slotId);
	}

	public void transfer(boolean isSave, int slotTag) {
		if (isSave)
			this.saveSlot(slotTag);
		else
			this.loadSlot(slotTag);
	}

	public void transferSlots(boolean isSave, int[] actIds) {
		if (actIds == null || actIds.length <= 0)
			return;
		// The flags record which categories occur, so each slot is transferred at most once
		// however many items share it.
		boolean category1 = false, category0 = false, category3 = false, category2 = false, all = false;
		for (int i = 0; i < actIds.length; i++) {
			// A negative id, which transferItems uses for a null item, requests tag 22, that is
			// store 21. Other ids must be rows of GameData.itemTable, whose column 1 holds the
			// category.
			if (actIds[i] < 0) // all
				all = true;
			else {
				// the item's category picks the slot that has to be transferred
				switch (GameData.itemTable[actIds[i]][1]) {
				case 0:
					category0 = true;
					break;
				case 1:
					category1 = true;
					break;
				case 2:
					category2 = true;
					break;
				// Category 3 falls through to the empty default; any other category sets no flag.
				case 3:
					category3 = true;
				default:;
				}
			}
		}
		// Tags map to stores minus one: category 3 uses store 3, category 1 store 2, category 0
		// store 1 and category 2 store 0.
		if (category3)
			transfer(isSave, 4);
		if (category1)
			transfer(isSave, 3);
		if (category0)
			transfer(isSave, 2);
		if (category2)
			transfer(isSave, 1);
		if (all)
			transfer(isSave, 22);
	}

	public void transferItems(boolean isSave, Item[] items) {
		if (items != null && items.length > 0) {
			int[] ids = new int[items.length];
			for (int i = 0; i < ids.length; i++) {
				if (items[i] != null) {
					ids[i] = items[i].id;
				} else {
					// Null items become -1, which transferSlots treats as a request for tag 22.
					ids[i] = -1;
				}
			}
			this.transferSlots(isSave, ids);
		}

	}

	public void transferNone(boolean isSave, int slotTag) {
		// The empty array makes transferSlots return at its first check, so nothing is transferred
		// whatever the arguments are.
		this.transferSlots(isSave, new int[] {});
	}

	public void saveSlot(int slotIdx) {
		saveSlotData(slotIdx);
	}

	public void loadSlot(int slotIdx) {
		loadSlotData(slotIdx);
	}

	/**
	 * Load the archive; index 0 loads every slot.
	 * 
	 */
	public void loadSlotData(int slotIdx) {
		try {
			if (slotIdx == 0) {
				// A slot that cannot be read is reported and the others still load.
				for (int i = 0; i < this.slots.length; i++) {
					try {
						// Each store has its own catch, so a failing store is printed and the loop
						// moves on to the next one.
						slots[i].load(1);
					} catch (StoreException e) {
						e.printStackTrace();
					}
				}
			} else {
				// A single tag loads store slotIdx - 1; its StoreException reaches the outer catch
				// and is printed.
				this.slots[slotIdx - 1].load(1);
			}
		} catch (StoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Save the archive; index 0 saves every slot.
	 * 
	 */
	public void saveSlotData(int slotIdx) {
		if (slotIdx == 0) {
			for (int i = 0; i < this.slots.length; i++) {
				// Every store is saved in index order with argument 1.
				this.applySlot(this.slots[i], 1);
			}
		} else {
			this.applySlot(this.slots[slotIdx - 1], 1);
		}
	}

	/**
	 * Deletes every slot.
	 * 
	 */
	public void delete() {
		for (int i = 0; i < this.slots.length; i++) {
			// Calls delete on all 27 stores in index order.
			this.slots[i].delete();
		}
	}
}
