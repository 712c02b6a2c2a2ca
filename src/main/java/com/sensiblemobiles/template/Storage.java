package com.sensiblemobiles.template;

import javax.microedition.rms.RecordStore;

/**
 * Text values kept on the phone between runs, one RMS record store a name.
 */
public class Storage {

	/*
	 * Returns: the text stored under name, or "" when there is none.
	 */
	public static String read(String name) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0) {
				return "";
			}
			return new String(store.getRecord(1), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			close(store);
		}
	}

	/*
	 * Replaces the text stored under name with value.
	 */
	public static void write(String name, String value) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			byte[] data = value.getBytes("UTF-8");
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
