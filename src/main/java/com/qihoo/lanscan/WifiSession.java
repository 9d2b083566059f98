/*
 * Stores the history of one network in a SQLite database named by the caller: a nodes table keyed
 * by MAC, and an account table holding a single row. As the ScanListener it records nodes as they
 * are reported, keeping the stored row for newly seen ones and replacing it for renamed or
 * relabelled ones. loadNodes and loadAccount read the data back for the next scan and for the
 * router login.
 */
package com.qihoo.lanscan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The history of one Wi-Fi network: its devices by MAC, and the router account.
 */
class WifiSession extends SQLiteOpenHelper implements ScanListener {

	WifiSession(Context context, int version, String name) {
		// The parameter order differs from SQLiteOpenHelper's, so name and version swap places
		// when passed on.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE nodes (mac TEXT PRIMARY KEY, vendor TEXT, hostname TEXT, devicename TEXT, type INTEGER)");
		db.execSQL("CREATE TABLE account (id INTEGER PRIMARY KEY, username TEXT, password TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void saveNode(NodeInfo node, int conflict) {
		ContentValues values = new ContentValues();
		values.put("mac", node.getMac());
		values.put("vendor", node.getVendor());
		values.put("hostname", node.getHostname());
		values.put("devicename", node.getDeviceName());
		values.put("type", node.getType());
		// mac is the primary key, so the conflict mode decides what a second save of the same MAC
		// does.
		getWritableDatabase().insertWithOnConflict("nodes", null, values, conflict);
	}

	@Override
	public void onNewNode(NodeInfo node) {
		// IGNORE keeps the stored row, so a device seen again keeps its stored name and type.
		saveNode(node, SQLiteDatabase.CONFLICT_IGNORE);
	}

	@Override
	public void onNewAlias(NodeInfo node) {
		// REPLACE overwrites the whole row, including columns whose new values are null.
		saveNode(node, SQLiteDatabase.CONFLICT_REPLACE);
	}

	HashMap<String, NodeInfo> loadNodes() {
		HashMap<String, NodeInfo> nodes = new HashMap<String, NodeInfo>();
		Cursor cursor = getReadableDatabase().query("nodes", new String[] { "mac", "vendor", "hostname", "devicename", "type" },
				null, null, null, null, null);
		while (cursor.moveToNext()) {
			NodeInfo node = new NodeInfo();
			node.setMac(cursor.getString(0));
			node.setVendor(cursor.getString(1));
			node.setHostname(cursor.getString(2));
			node.setDeviceName(cursor.getString(3));
			node.setType(cursor.getInt(4));
			// Keyed by MAC; the primary key guarantees each MAC appears once.
			nodes.put(node.getMac(), node);
		}
		cursor.close();
		return nodes;
	}

	void saveAccount(String username, String password) {
		ContentValues values = new ContentValues();
		// The fixed id 1 combined with REPLACE keeps exactly one account, so a later save
		// overwrites the earlier one.
		values.put("id", 1);
		values.put("username", username);
		values.put("password", password);
		getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** @return user and password, or null when none is stored */
	String[] loadAccount() {
		Cursor cursor = getReadableDatabase().query("account", new String[] { "username", "password" }, null, null, null,
				null, null);
		String[] account = cursor.moveToFirst() ? new String[] { cursor.getString(0), cursor.getString(1) } : null;
		cursor.close();
		return account;
	}
}
