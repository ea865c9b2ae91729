/*
 * Wraps one SQLite database behind a shared singleton: open builds a nested SQLiteOpenHelper for a
 * file under Define.APP_DATA_LOCATION and runs create-if-missing SQL for each registered Table.
 * The tables list is shared with the helper's onCreate and onUpgrade callbacks and grows through
 * addTable, which getTable and the createTable methods use. Every query, write and schema change
 * goes through the db field, so open must run before any of them. Table reads the languages list
 * back from this singleton when building SQL, so languages must be set before tables with
 * multilanguage fields are created.
 */
package com.eltatro.storage.database.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.calvovio.define.Define;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SQLiteDatabaseHelper {
	
	/**
	 * Passed to SQLiteOpenHelper; raising it makes the next open call onUpgrade with the stored
	 * and the new value.
	 */
	static public int VERSION = 1;
	private static final String KEY_ID = "_id";
	
	public List<String> getLanguages() {
		return languages;
	}

	public void setLanguages(List<String> languages) {
		this.languages = languages;
	}

	/**
	 * Table expands each multilanguage field into one column per entry here, in this list's order.
	 */
	private List<String> languages = new ArrayList <String>();
	
	private static SQLiteDatabaseHelper instance = null;
	
	private List<Table> tables;
	/**
	 * Null until open runs; most methods below dereference it without checking.
	 */
	public SQLiteDatabase db;
	/**
	 * Full file path, set by open before DatabaseHelper is built, because the helper's constructor
	 * reads it.
	 */
	private String dataBaseName = "";
	private String dbPath = Define.APP_DATA_LOCATION;
	private DatabaseHelper dbHelper;
	private Context ctx;
	 
	/**
	 * Creates the instance on the first call; later calls return that same object until
	 * setInstance replaces it.
	 */
	public static SQLiteDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new SQLiteDatabaseHelper();
		}
		return instance;
	}
	
	public static void setInstance(SQLiteDatabaseHelper theInstance) {
		instance = theInstance;
	}
	
	public void beginTransaction(){
		db.beginTransaction();
	}
	
	public void endTransaction(){
		db.endTransaction();
	}
	
	public void setTransactionSuccessful(){
		db.setTransactionSuccessful();
	}
	
	/**
	 * Runs sql once per row inside one transaction, with SQLite's synchronous setting off for the
	 * batch and reset to NORMAL afterwards. Returns the number of rows executed, or 0 if any row
	 * throws; then the transaction ends without being marked successful, so every row rolls back.
	 */
	public long insertOrUpdateBatch(List<ContentValues> datalines, ArrayList<String> columnNames, String sql){
		long insert=0;
		SQLiteStatement stmt = null;
		try {
			db.execSQL("PRAGMA synchronous=OFF");
			db.beginTransaction();
			// One statement serves every row: its bindings are cleared after each execute.
			stmt = this.compileStatement(sql);
			for(ContentValues dataline : datalines){
				for(int i=0; i<columnNames.size(); i++){					
					// Bind positions are 1-based and follow columnNames order, so columnNames must list
					// columns in the order of the placeholders in sql. For example,
					// ["code","name"] binds code to ?1 and name to ?2. A key missing from a row
					// gives null, which bindString rejects, failing the batch.
					stmt.bindString(i+1, dataline.getAsString(columnNames.get(i)));
				}
				stmt.execute(); 
		        	  // Clearing makes each row start with no values left over from the previous
		        	  // one.
		        	  stmt.clearBindings();
		        	  insert++;
			}
			db.setTransactionSuccessful();			
		} catch (Exception e) {
			e.printStackTrace();
			// The whole batch rolled back, so a partial count would overstate what was stored.
			insert = 0;
		}finally {
			if (stmt != null) {
				stmt.close();
			}
	        // Commits only if setTransactionSuccessful was reached; otherwise rolls back.
	        db.endTransaction();
	        db.execSQL("PRAGMA synchronous=NORMAL");
	    }
		return insert;
	}
	
	/**
	 * Stores ctx, path and tables first because DatabaseHelper reads them. The helper is built
	 * only once, so a later open with another name keeps using the first file. Falls back to a
	 * read-only connection if a writable one fails.
	 */
	public void open(Context ctx, String dataBaseName, List<Table> tables) {
		this.ctx = ctx;
		Log.d("DBPATH", dbPath);
		// For example, a dbPath of D and a name of main gives D/main.db.
		this.dataBaseName = dbPath+"/"+ dataBaseName + ".db";
		Log.d("DBNAME", dataBaseName);
		this.tables = tables;
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper();
		}
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			db = dbHelper.getReadableDatabase();
		}
	
		// Runs even for an existing file, so tables registered after the file was first created
		// still get created; "if not exists" makes repeats harmless.
		int c = getTableCount();
		for (int i = 0; i < c; i++) {
			Table t = tables.get(i);
			db.execSQL(t.getSQLCreateTable());
		}
	}
	
	/**
	 * Ensures db is open in the requested mode: a missing or closed connection is opened, an open
	 * one in the other mode is closed and reopened, and a matching one is reused. Write-ahead
	 * logging is turned on afterwards.
	 */
	private void initializeDatabase(boolean isReadOnly)
	{
		if (db == null)
		{
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper();
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {            		       
				dbHelper.setWriteAheadLoggingEnabled(true);
			}
			if (isReadOnly)
				db = dbHelper.getReadableDatabase();
			else
				db = dbHelper.getWritableDatabase();
		}
		else
		{
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper();
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {            		       
				dbHelper.setWriteAheadLoggingEnabled(true);
			}
			if (db.isOpen())
			{
				if ((!isReadOnly) && db.isReadOnly())
				{
					db.close();
					db = dbHelper.getWritableDatabase();
				}
				else if (isReadOnly && (!db.isReadOnly()))
				{
					db.close();
					db = dbHelper.getReadableDatabase();
				}
			}
			else
			{
				if (isReadOnly)
					db = dbHelper.getReadableDatabase();
				else
					db = dbHelper.getWritableDatabase();
			}
		}		
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {            		       
			db.enableWriteAheadLogging();
		}	
	}

	public void open(Context ctx, String dataBaseName) {
		open(ctx,  dataBaseName, new ArrayList<Table>());
	}

	/**
	 * Closes the helper's connection; the db field still references it afterwards.
	 */
	public void close() {
		dbHelper.close();
	}
    public Table getTable(String table) {
        Table t;
        int c = getTableCount();
        for(int i = 0; i < c; i++) {
            t = tables.get(i);
            if (t.getName().equals(table))
                return t;
        }
        List<String> fields = new ArrayList<String>();
        Cursor cur = getCursor("pragma table_info(" + table + ")");
        String keyId = null;
        if (cur.moveToFirst()){
        	do {
        		String name = cur.getString(cur.getColumnIndex("name"));
        		// The pk column is 0 for non-key columns and the column's 1-based place in the key
        		// otherwise, so only the first key column is picked; with none, addTable falls
        		// back to _id.
        		if(cur.getString(cur.getColumnIndex("pk")).equals("1")) {
        			keyId = name;
        		}
        		fields.add(name);
        	}while(cur.moveToNext());
        }
        cur.close();
    	
    	if(fields.size() > 0) {
        	t = addTable(table, fields, keyId);
        } else {
        	t = null;
        }
    	
        return t;
    }

    public int getTableCount() {
    	return tables.size();
    }
    
	public Cursor getCursor(String sql) {
		return db.rawQuery(sql, null);
	}
	
	public void execSQL(String sqlString)
	{
		db.execSQL(sqlString);
	}
	
	public Cursor getCursor(boolean distinct, String table, String[] columns, String selection) {		
		return db.query(distinct, table, columns, selection, null, null, null, null, null);
	}
	
	/**
	 * Tables whose names start with "dl" in any case skip query and select just the first column,
	 * always distinct whatever the flag says. The name must be at least two characters long for
	 * substring to succeed.
	 */
	public Cursor getCursor(boolean distinct, String table, String[] columns) {
		Cursor cursor = null;
		String dlTable = table.substring(0, 2);
		String colunmName = columns[0];
		boolean isDlTable = false;
		if(dlTable.equalsIgnoreCase("dl")){
			isDlTable=true;
		}
		
		if(isDlTable){
			// Casting orders numerically rather than as text, so "10" comes after "9".
			if(table.equalsIgnoreCase("dl0")){
				cursor = db.rawQuery("SELECT distinct " +colunmName+ " FROM "+ table +" order by cast(Sequence as bigint)", null);
			}else{
				cursor = db.rawQuery("SELECT distinct " +colunmName+ " FROM "+ table +" order by cast(fid as bigint)", null);
			}
		}else{
			cursor = db.query(distinct, table, columns, null, null, null, null, null, null);
		}
		
		return cursor;
	}
	
	public Cursor getCursor(boolean distinct, String table, String selection) {		
		return db.query(distinct, table, null, selection, null, null, null, null, null);
	}
	
	public Cursor getCursor(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}
	
	public Cursor getCursor(String table, String[] fields, String selection) {		
		return db.query(table, fields, selection, null, null, null, null, null);
	}
	
	public Cursor getCursor(String table, String[] fields) {		
		return db.query(table, fields, null, null, null, null, null, null);
	}
	
	public Cursor getCursor(String table, String selection) {		
		return db.query(table, null, selection, null, null, null, null, null);
	}
	
	public Cursor getCursor(String table, String[] fields, String selection, String[] selectionArgs ,String groupby ,String having ,String orderby ,String limit) {		
		return db.query(table, fields, selection, selectionArgs, groupby, having, orderby, limit);
	}

	/**
	 * Brackets let column names that are keywords or contain spaces work. Every value is stored as
	 * its toString text, so a null value throws.
	 */
	public long insert(String table, ContentValues values) {
		ContentValues newData = new ContentValues();
	    for (Map.Entry<String, Object> item : values.valueSet()) {
	    	newData.put("[" + item.getKey() + "]", item.getValue().toString());
		}
		return db.insert(table, null, newData);	
	}

	/**
	 * No selection args are passed, so any values in whereClause must be written inline.
	 */
	public int update(String table, ContentValues values, String whereClause) {
		ContentValues newData = new ContentValues();
	    for (Map.Entry<String, Object> item : values.valueSet()) {
	    	newData.put("[" + item.getKey() + "]", item.getValue().toString());
		}
		
		return db.update(table, newData, whereClause, null);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void createTable(String tableName, List<String> fields) {
		createTable(tableName, fields, KEY_ID);	
	}

	/**
	 * Registers the table, or reuses an existing entry of that name, then issues its create
	 * statement with an integer key.
	 */
	public void createTable(String tableName, List<String> fields, String keyId) {
		Table newTable = addTable(tableName, fields, keyId);
		db.execSQL(newTable.getSQLCreateTable());
	}
	
	/**
	 * Same as createTable but the key column is declared text primary key not null.
	 */
	public void createTableWithTextPK(String tableName, List<String> fields, String keyId) {
		Table newTable = addTable(tableName, fields, keyId);
		db.execSQL(newTable.getSQLCreateTable(true));
	}

	/**
	 * An already registered name is returned unchanged, so later calls with other fields or keys
	 * are ignored. A null keyId becomes _id. Every column is typed text, and the key is left out
	 * of the field list because getSQLCreateTable writes it first on its own.
	 */
	private Table addTable(String tableName, List<String> fields, String keyId)	{
		Table newTable;
		int tableCount = getTableCount();
		for (int i = 0; i < tableCount; i++) {
			newTable = tables.get(i);
			if (newTable.getName().equals(tableName)) {
				return newTable;
			}
		}
		
		if(keyId == null) {
			keyId = KEY_ID;
		}
		newTable = new Table();
		newTable.setName(tableName);
		newTable.setPrimaryKey(keyId);
		Field field;
		List<Field> f = newTable.getFields();
		int c = fields.size();
		for (int i = 0; i < c; i ++) {
			field =  new Field();
			field.setName(fields.get(i));
			field.setType("text");
			field.setSize(0);
			if(!field.getName().equals(keyId)) {
				f.add(field);
			}
		}
		
		tables.add(newTable);
		
		return newTable;
	}

	/**
	 * One statement per column, since SQLite's ALTER TABLE ADD takes a single column; the
	 * registered Table is not updated.
	 */
	public void alterTable(String tableName,List<String> fields) {
		String consulta;
		int c = fields.size();
		for (int i = 0; i < c; i++) {
			consulta = "ALTER TABLE " + tableName + " ADD ";
			consulta += "["+fields.get(i)+"] varchar(4000)";
			db.execSQL(consulta);
		}
	}
	
	/**
	 * lstType is read in parallel with fields, so it must be at least as long.
	 */
	public void alterTable(String tableName,List<String> fields,List<String> lstType) {
		String consulta;
		int c = fields.size();
		for (int i = 0; i < c; i++) {
			consulta = "ALTER TABLE " + tableName + " ADD ";
			consulta += "["+fields.get(i)+"] "+lstType.get(i);
			db.execSQL(consulta);
		}
	}
	
	public int getTableSize(String strTablename) {
		int jcount=0;
		Cursor dataCount =db.rawQuery("select count(*) from "+strTablename, null);
		if (dataCount.moveToFirst())    
		   jcount = dataCount.getInt(0);
		dataCount.close(); 
		return jcount;
	}
	
	/**
	 * Looks the name up in sqlite_master with a bound argument.
	 */
	public boolean checkTable(String tableName) {
        boolean result = false;
        String selection = "type='table' AND tbl_name=?";		
        Cursor cur = db.query("sqlite_master", new String[] {"name"}, selection, new String[] {tableName}, null, null, null);	
        if(cur.moveToFirst()){
        	result = true;
        }
        cur.close();
        return result;
	}
	
	/**
	 * LIMIT 0 returns only the column header, no rows. Returns true when the query throws, for
	 * example on a missing table, because isExist is cleared only by a successful lookup.
	 */
	public boolean checkColumnExits (String tableName, String column) {
        boolean isExist = true;
	    Cursor res = null;
	    try {
	        res =  db.rawQuery( "SELECT * FROM " + tableName + " LIMIT 0", null);
	        if(res.getColumnIndex(column) == -1)
	            isExist = false;
	    } catch(Exception e) {
	        e.printStackTrace();
	    } finally {
	    	if (res!=null)
	    		res.close();
	    }
        return isExist;
    }
		
	/**
	 * Drops only registered tables, then forgets them all.
	 */
	public void deleteTables() {
		int c = getTableCount();
		for (int i = 0; i < c; i ++) {
			db.execSQL(tables.get(i).getSQLDeleteTable());
		}
		tables.clear();
	}
	
	/**
	 * getTable may register a table that exists only in the file just before it is dropped and
	 * removed again.
	 */
	public void deleteTable(String table) {
		Table t = getTable(table);
		if (t != null) {
			db.execSQL(t.getSQLDeleteTable());
			tables.remove(t);
		}
	}
	
	/**
	 * Removes rows but keeps each registered table's schema.
	 */
	public void emptyTables() {
		int c = getTableCount();
		for (int i = 0; i < c; i ++) {
			db.delete(tables.get(i).getName(), null, null);
		}
	}
	
	public void emptyTable(String table) {
		db.delete(table, null, null);
	}
	
	/**
	 * Rebuilds the table under uniqueKey through a _tmp copy: drop stale copy, create, copy rows,
	 * drop original, rename. The copy is created with uniqueKey first and the other fields after
	 * it, while INSERT ... SELECT matches by position, so fields must list uniqueKey first.
	 * Example: fields [code, name] with key code lines up; [name, code] would put name into code.
	 * The final setName keeps the registered entry in step with the rename.
	 */
	public void changePrimaryKey(String tableName, ArrayList<String> fields, String uniqueKey) {
		final String tempTable = tableName + "_tmp";
		deleteTable(tempTable);
		createTable(tempTable, fields, uniqueKey);
		Table temp = getTable(tempTable);
		copyData(tableName, tempTable, fields);
		deleteTable(tableName);
		renameTable(tempTable, tableName);
		temp.setName(tableName);
	}
	
	private void renameTable(String existingTable, String newTableName) {
		db.execSQL("ALTER TABLE  "+existingTable+" RENAME TO "+newTableName);	}
	
	private void copyData(String master, String copy, ArrayList<String> fields) {
		String fieldList = TextUtils.join(",", fields);
		db.execSQL("INSERT INTO " + copy + " SELECT " + fieldList + " FROM " + master);
	}
	
	private class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper() {
		    super(ctx, dataBaseName, null, VERSION);
		}
	
		@Override
		public void onCreate(SQLiteDatabase db) {		
			try {
				int c = tables.size();
				for (int i = 0; i < c; i++) {
					db.execSQL(tables.get(i).getSQLCreateTable());
				}
			} catch (Exception e) {
			}
		}
	
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			int c = tables.size();
			Table t;
			List<Field> fields;
			String sql;
			for (int i = 0; i < c; i++) {
				t = tables.get(i);
				if (add(t.getNewInVersion(), oldVersion, newVersion)) {
					db.execSQL(t.getSQLCreateTable());
				} else {
					fields = t.getFields();
					int d = fields.size();
					Field f;
					for (int j = 0; j < d; j++) {
						f = fields.get(j);
						if (add(f.getNewInVersion(), oldVersion, newVersion)) {
							 sql = t.getSQLAddField(f);

							 // Table.getSQLAddField returns null only for a null field.
							 if (sql != null)
								 db.execSQL(sql);
						}
					}
				}
			}
		}
	
		private boolean add(int i, int oldVersion, int newVersion) {
			return (i > oldVersion && i <= newVersion);
		}
	}
	
	/**
	 * The caller owns the returned statement and must close it.
	 */
	public SQLiteStatement compileStatement(String sql)
	{
		return db.compileStatement(sql);
	}
	
	/**
	 * Unlike update above, values go through as given, without brackets or conversion to text, and
	 * where arguments are bound.
	 */
	public long update(String table, ContentValues values, String whereClause, String[] whereArgs)
	{
		return db.update(table, values, whereClause, whereArgs);
	}
}
