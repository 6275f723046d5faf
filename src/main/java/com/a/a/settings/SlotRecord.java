/*
 * A RecordStore created with type SLOT_TYPE (1), whose save and load hooks move the core settings
 * in GameData through SaveSerializer; both hooks ignore any other type. loadRecord and saveRecord
 * call the inherited load and save, and load failures are printed instead of thrown.
 */
package com.a.a.settings;

import app.data.store.Record;
import app.data.store.RecordStore;
import app.data.store.StoreException;

import me.gall.constants.Constants;

public class SlotRecord extends RecordStore implements Constants {
	public static final int SLOT_TYPE = 1;

	public SlotRecord(String name) {
		super(name, SLOT_TYPE);
	}

	@Override
	public void onSave(int slotType, Record slot) {
		switch (slotType) {
		
			case SlotRecord.SLOT_TYPE:
				SaveSerializer.saveCoreSettings(slot);
				break;
					
		}
	}

	/**
	 * Load data of the given type from the record.
	 * 
	 * @param slotType
	 *            the corresponding slot type
	 * @param slot
	 *            the instance to be loaded
	 */
	@Override
	protected void onLoad(int slotType, Record slot) {
		switch (slotType) {

			case SlotRecord.SLOT_TYPE: {
				// Reflection errors from loadCoreSettings are printed instead of thrown, so onLoad
				// returns normally.
				try {
					SaveSerializer.loadCoreSettings(slot);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
				break;
	
		}
	}

	public void loadRecord(int slotType) {
		try {
			super.load(slotType);
		} catch (StoreException e) {
			e.printStackTrace();
		}
	}

	public void saveRecord(int slotType) {
		super.save(slotType);
	}
}
