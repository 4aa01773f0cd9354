/*
 * SQLite storage for a YouTuber tycoon game, a quiz and several small settings flags, all behind
 * one DataBase object. A private SQLiteOpenHelper subclass creates the tables on first open and
 * rebuilds some of them on a version change. open() must run before any query method, because
 * every method goes through the shared db handle it sets, and close() releases it. The user and
 * param tables are each treated as a single row with id 1, while videos, items, purchases, ranking
 * and the flag tables grow by insert and are read with cursors or MAX() queries.
 */
package com.us.tubers.life.tycoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps one SQLiteDatabase handle and exposes one method per game action. Most methods either
 * build ContentValues for insert or update, or build a WHERE string by concatenating numbers into
 * SQL. Cursor-returning methods hand the open cursor to the caller, who must close it. The int
 * helpers run one aggregate query and return a single value, or a default when no row comes back.
 */
public class DataBase {

	//Table Online
	private static final String DATABASE_CREATE_ONLINE = "create table IF not EXISTS Online " +
    "(id_online integer primary key autoincrement, win integer,lose integer);";
	private static final String id_online = "_id";
	private static final String TABLA_ONLINE = "Online";
	private static final String win = "win";
	private static final String lose = "lose";
	
	
	/**
	 * Quiz question table name. onCreate does not create it; crear() and EliminarTablas() do.
	 */
	private static final String DATABASE_TABLE="Preguntas";
	/**
	 * Quiz answer table name. EliminarTablas() is the only method here that creates it, so the
	 * answer methods need that call to have run first.
	 */
	private static final String DATABASE_TABLE2="Respuestas";
	public static final String Pregunta_ROWID="_id";
	public static final String Pack="Pack";
	public static final String NomPack="nombrePack";
	public static final String Pregunta="Pregunta";
	private static final int DATABASE_VERSION=4;
	private static final String DATABASE_NAME="BBDD";
	public static final String dificultad = "dificultad";
	public static final String Respuesta_ROWID="_id";
	public static final String Respuesta_Preg_id="idpregunta";
	public static final String Respuesta_Booleano="correcto";
	public static final String Respuesta_desc="respuesta";
	private static final String DATABASE_CREATE =
        	    "create table IF not EXISTS Preguntas " +
        	    "(_id integer primary key autoincrement," +
        	    "Pack integer not null," +
        	    "nombrePack TEXT not null," +
        	    "Pregunta TEXT not null, " +
        	    "dificultad integer);";
		    

	
	
	//Tabla Ranking
	private static final String DATABASE_CREATE_RANKING = "create table IF not EXISTS Ranking " +
        "(_id integer primary key autoincrement, Nombre TEXT not null, " +
        "puntos integer not null);";
	public static final String Ranking_id="_id";
	private static final String TABLA_RANKING="Ranking";
	public static final String Ranking_Nombre="Nombre";
	public static final String Ranking_Puntos="puntos";
	
	//TABLA FB
	private static final String DATABASE_FB = "create table IF not EXISTS FB " +
        "(_id integer primary key autoincrement, clicked integer not null);";
	private static final String TABLA_FB="FB";
	public static final String fb_id="_id";
	public static final String fb_click = "clicked";
	
	//TABLA LEVEL
	private static final String DATABASE_CREATE_MEMORYCARD = "create table IF not EXISTS Memory " +
    "(_id integer primary key autoincrement, level integer not null);";

	private static final String TABLA_LEVEL="Memory";
	public static final String Memory_level="level";
	
	//TABLA SOUND
	private static final String DATABASE_SOUND = "create table IF not EXISTS Sound " +
    "(_id integer primary key autoincrement, enable integer not null);";

	private static final String TABLA_SOUND="Sound";
	public static final String sound_id="_id";
	public static final String sound_enabled="enable";
	
	//TABLA VIDEOS
	private static final String DATABASE_CREATE_VIDEOS = "create table IF not EXISTS videos " + 
			"(id_v integer primary key autoincrement, name TEXT not null,estViews integer,totalViews integer,estViewsCode integer,currentSubs integer,currentMoney integer,type integer);";
	private static final String VIDEOS="videos";
	public static final String name_video="name";
	public static final String id_video = "id_v";
	public static final String estViews_video="estViews";
	public static final String totalViews_video="totalViews";
	public static final String estViewsCode_video="estViewsCode";
	public static final String currentSubs_video="currentSubs";
	public static final String currentMoney_video = "currentMoney";
	public static final String type_video = "type";
	
	//TABLA ITEMS
	private static final String DATABASE_CREATE_ITEMS = "create table IF not EXISTS items " + 
			"(id_i integer primary key autoincrement, name TEXT not null,estViews integer,type integer,goviral integer,cost integer);";
	private static final String ITEMS = "items";
	public static final String name_item = "name";
	public static final String id_item = "id_i";
	public static final String estViews_item="estViews";
	public static final String cost_item = "cost";
	public static final String goViral_item = "goviral";
	public static final String type_item = "type";
	
	//TABLA PURCHASE
	private static final String DATABASE_CREATE_PURCHASE = "create table IF not EXISTS purchase " + 
			"(id_p integer primary key autoincrement, name TEXT not null,estViews integer,type integer,goviral integer);";
	private static final String PURCHASE = "purchase";
	public static final String name_purchase = "name";
	public static final String id_purchase = "id_p";
	public static final String estViews_purchase="estViews";
	public static final String goViral_purchase = "goviral";
	public static final String type_purchase = "type";
	
	//TABLA USER
	private static final String DATABASE_CREATE_USER = "create table IF not EXISTS user " + 
			"(id_u integer primary key autoincrement, name TEXT not null,subs integer,money integer,videos integer,"
			+ "levelvlogs integer,levelgameplay integer,levelprank integer,levelmakeup integer,levelmusic integer,"
			+ "parseid name TEXT,avatar integer,sviral integer,smarketing integer,ssales integer, spublisher integer,nextsubsgoal integer,"
			+ "currentpointstodistribute integer," + "level integer);";
	
	
	
	/**
	 * Table name for the player profile. updateUser, updateParseId and the reads below assume the
	 * profile sits at id_u 1.
	 */
	private static final String USER = "user";
	public static final String name_user = "name";
	public static final String id_user = "id_u";
	public static final String subs_user="subs";
	public static final String money_user = "money";
	public static final String videos_user = "videos";
	public static final String level_user = "level";
	public static final String vlog_user="levelvlogs";
	public static final String gameplay_user="levelgameplay";
	public static final String prank_user = "levelprank";
	public static final String makeup_user = "levelmakeup";
	public static final String music_user = "levelmusic";
	public static final String parseid_user ="parseid";
	public static final String avatar_user = "avatar";
	public static final String sviral_user = "sviral";
	public static final String smarketing_user = "smarketing";
	public static final String ssales_user = "ssales";
	public static final String spublisher_user = "spublisher";
	public static final String nextsubsgoal_user = "nextsubsgoal";
	public static final String currentpointstodistribute_user = "currentpointstodistribute";
	
	
	//TABLA PARAM
	private static final String DATABASE_CREATE_PARAM = "create table IF not EXISTS param " +
    "(id_p integer primary key autoincrement,"
    + "pviews real,psubs real,pmoney integer,pvideos integer,"
    + "pviral1 real, pviral2 real, pviral3 real, pviral4 real,"
    + "ptimenextvideos integer," + "psviral integer," + "pmarketing integer," + "psales integer," + "ppublisher integer," + "pnewlevelgoal integer, pointstodistribute integer" +");";
		
	/**
	 * Table name for the tuning parameters. updateParams only touches the row whose id_p is 1.
	 */
	private static final String PARAM = "param";
	public static final String param_id = "id_p";
	public static final String param_views="pviews";
	public static final String param_subs="psubs";
	public static final String param_money="pmoney";
	public static final String param_videos="pvideos";
	public static final String param_viral1="pviral1";
	public static final String param_viral2="pviral2";
	public static final String param_viral3="pviral3";
	public static final String param_viral4="pviral4";
	public static final String param_timenextvideos = "ptimenextvideos";
	public static final String param_sviral = "psviral";
	public static final String param_marketing = "pmarketing";
	public static final String param_sales = "psales";
	public static final String param_publisher = "ppublisher";
	public static final String param_newlevelgoal = "pnewlevelgoal";
	public static final String param_pointstodistribute = "pointstodistribute";
	
	
	
	
	// Variables para logging
    private static final String TAG = "DBAdapter";
    // Context de la aplicación que usa la BD.
    private final Context context;
    /**
     * Created once in the constructor, so open() and close() on this object always talk to the
     * same helper.
     */
    private DatabaseHelper DBHelper;
    /**
     * Null until open() succeeds, and every query method dereferences it, so calling any of them
     * before open() fails.
     */
    private SQLiteDatabase db;
    
    /**
     * Only builds the helper. The database file is not opened or created until open() is called.
     */
    public DataBase(Context ctx) 
    {
    this.context = ctx;
    DBHelper = new DatabaseHelper(context);
    }
    
    /**
     * Holds the schema life cycle: onCreate builds every game table, and onUpgrade runs when the
     * stored version is lower than the one passed to super.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
    		//Iniciamos el adaptador mediante el context de la aplicación pasado
    		//a la clase DatabaseHelper(context), el nombre de la base de datos
    		//la factoria de cursores por defecto y la versión de la base de datos.
	    DatabaseHelper(Context context) 
	    {
	    	// The version passed here is what SQLiteOpenHelper compares with the stored version to
	    	// decide whether to call onUpgrade.
	    	super(context, DATABASE_NAME, null, 5);
	    }
	    // onCreate se ejecuta al abrir la BD si todavía no existe.
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	    // Every statement uses CREATE TABLE IF NOT EXISTS, so calling this again from onUpgrade
	    // only recreates tables that were dropped and leaves the rest untouched. The quiz tables
	    // are not created here.
	    db.execSQL(DATABASE_CREATE_RANKING);
	    db.execSQL(DATABASE_CREATE_VIDEOS);
	    db.execSQL(DATABASE_CREATE_PURCHASE);
	    db.execSQL(DATABASE_CREATE_ITEMS);
	    db.execSQL(DATABASE_CREATE_USER);
	    db.execSQL(DATABASE_CREATE_PARAM);
	    db.execSQL(DATABASE_CREATE_MEMORYCARD);
	    db.execSQL(DATABASE_SOUND);
	    db.execSQL(DATABASE_FB);
	    db.execSQL(DATABASE_CREATE_ONLINE);
	    }
	    // onUpgrade se ejecuta si la BD existe pero su versión es anterior
	    // a la indicada al construir el helper.
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion,
	    int newVersion) 
	    {
	    // Only Sound, Memory, FB and videos are dropped below. Ranking, purchase, items, user,
	    // param and Online keep their rows, because onCreate skips tables that already exist.
	    Log.w(TAG, "Upgrading database from version " + oldVersion 
	 	        + " to " + newVersion
	 	        + ", which will destroy all old data");
	    
	 	// Dropping videos means every stored video row is lost on upgrade, and it comes back with
	 	// the full current column set, including type.
	 	db.execSQL("DROP TABLE IF EXISTS " + TABLA_SOUND);
	 	db.execSQL("DROP TABLE IF EXISTS " + TABLA_LEVEL);
	 	db.execSQL("DROP TABLE IF EXISTS " + TABLA_FB);
	 	db.execSQL("DROP TABLE IF EXISTS " + VIDEOS);
		// Rebuilds the four dropped tables with their current definitions, so they start empty.
		onCreate(db);
	    }
    }

            // Apertura de BD en modo escritura
	    public DataBase open() throws SQLException 
	    {
	    	// Any exception from getWritableDatabase() is thrown on to the caller, so the real
	    	// cause is reported instead of a NullPointerException on the next query.
	    	try
	    	{	
	    		
	    		// getWritableDatabase creates the file and calls onCreate or onUpgrade if needed,
	    		// so the schema is in place by the time this returns.
	    		db = DBHelper.getWritableDatabase();
	    	}
	    	catch(Exception e)
	    	{	
	    		throw e;
	    	}
	    	// Returns this, so callers can chain, for example new DataBase(ctx).open().getUser().
	    	return this;
	    }
	    // Cerrar BD.
	    public void close() {
	    // Closes through the helper, which also closes the db handle obtained in open(). A later
	    // query needs a fresh open() call.
	    DBHelper.close();
	    }
	    
	    /**
	     * Creates the quiz question table and the Online table on demand. Both use IF NOT EXISTS,
	     * so repeated calls are harmless. Requires open() first.
	     */
	    public void crear(){
	    	db.execSQL(DATABASE_CREATE);
	    	db.execSQL(DATABASE_CREATE_ONLINE);
	    };
	    
	    //Parametros del juego
	    public long insertParams(double pviews, double psubs, double pmoney, int pvideos, double pviral1, double pviral2, double pviral3, double pviral4, 
				int ptimenextvideos, double psviral, double pmarketing, double psales, double ppublisher, double pnewlevelgoal, double pointstocurrentdistribute)
		{   
			// Each column is put explicitly. Any column left out of the ContentValues would be
			// stored as NULL.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(param_views, pviews);
	      	initialValues.put(param_subs, psubs);
	      	initialValues.put(param_money, pmoney);
	      	initialValues.put(param_videos, pvideos);
	      	initialValues.put(param_viral1, pviral1);
	      	initialValues.put(param_viral2, pviral2);
	      	initialValues.put(param_viral3, pviral3);
	      	initialValues.put(param_viral4, pviral4);
	      	initialValues.put(param_timenextvideos, ptimenextvideos);
	      	initialValues.put(param_sviral, psviral);
	      	initialValues.put(param_marketing, pmarketing);
	      	initialValues.put(param_sales, psales);
	      	initialValues.put(param_publisher, ppublisher);
	      	initialValues.put(param_newlevelgoal, pnewlevelgoal);
	      	initialValues.put(param_pointstodistribute, pointstocurrentdistribute);

	
	      	
	      	// Appends a new param row. Because updateParams only targets id_p 1, the first row
	      	// inserted into an empty table is the one that later updates change.
	      	return db.insert(PARAM, null, initialValues);
		}
		
	/**
	 * Overwrites every tuning value on the fixed row id_p 1 and returns the number of rows
	 * changed. The result is 0 if no row with id 1 exists, so insertParams must have run at least
	 * once before.
	 */
	public long updateParams(double pviews, double psubs, double pmoney, int pvideos, double pviral1, double pviral2, double pviral3, double pviral4, 
				int ptimenextvideos, double psviral, double pmarketing, double psales, double ppublisher, double pnewlevelgoal, double pointstocurrentdistribute)
		{   	
			ContentValues args = new ContentValues();
	      	args.put(param_views, pviews);
	      	args.put(param_subs, psubs);
	      	args.put(param_money, pmoney);
	      	args.put(param_videos, pvideos);
	      	args.put(param_viral1, pviral1);
	      	args.put(param_viral2, pviral2);
	      	args.put(param_viral3, pviral3);
	      	args.put(param_viral4, pviral4);
	      	args.put(param_timenextvideos, ptimenextvideos);
	      	args.put(param_sviral, psviral);
	      	args.put(param_marketing, pmarketing);
	      	args.put(param_sales, psales);
	      	args.put(param_publisher, ppublisher);
	      	args.put(param_newlevelgoal, pnewlevelgoal);
	      	args.put(param_pointstodistribute, pointstocurrentdistribute);

	      	// The row is chosen by a literal id, not by a parameter, so only the first param row
	      	// is ever updated.
	      	return db.update(PARAM, args, param_id + "= 1", null);
		}
		
	    public Cursor getParams() 
	  	  throws SQLException 
		    {
		    	// A distinct query with no WHERE returns every param row. Callers read columns by
		    	// index, so the order of this projection is the order they depend on.
		    	Cursor cursor = db.query(true, PARAM, new String[] { 
		    			param_views,param_subs,param_money,param_videos,param_viral1,param_viral2,param_viral3,param_viral4,param_timenextvideos,param_sviral,param_marketing,param_sales,param_publisher,param_newlevelgoal, param_pointstodistribute},
					    	null,
					    	null, 
					    	null, 
					    	null, 
					    	null, 
					    	null);
		    	return cursor;
		    }
	    
	    //Usuario
		public long insertUser(String pname, String parseid, int pmoney, int pvideos, int pavatar)
		{   
	      	
			// Creates the profile with fixed starting values: the five category levels 0, the four
			// s-stats 1, a next subscriber goal of 300, 5 points to distribute and level 1.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(name_user, pname);
	      	initialValues.put(parseid_user, parseid);
	      	initialValues.put(videos_user, pvideos);
	      	initialValues.put(money_user, pmoney);
	      	// The subs column is never put here, so a new profile starts with subs as SQL NULL
	      	// until updateUser writes it.
	      	initialValues.put(vlog_user, 0);
	      	initialValues.put(gameplay_user, 0);
	      	initialValues.put(prank_user, 0);
	      	initialValues.put(makeup_user, 0);
	      	initialValues.put(music_user, 0);
	      	initialValues.put(sviral_user, 1);
	      	initialValues.put(smarketing_user, 1);
	      	initialValues.put(ssales_user, 1);
	      	initialValues.put(spublisher_user, 1);
	      	initialValues.put(nextsubsgoal_user, 300);
	      	initialValues.put(currentpointstodistribute_user, 5);
	      	initialValues.put(level_user, 1);
	      	initialValues.put(avatar_user, pavatar);
	      	// Returns the new row id, or -1 if the insert fails. The update methods expect this
	      	// row to be id 1, which holds when it is the first row inserted into the table.
	      	return db.insert(USER, null, initialValues);
		}
		//Actualizar a la version 3
		public int addNewFieldsV3()
		{
			// rawQuery only prepares the statement. The ALTER takes effect when the cursor is
			// moved, which is why moveToFirst follows.
			Cursor mCursor = db.rawQuery("ALTER TABLE videos ADD COLUMN type integer", null);
			// Stepping the cursor is what runs the ALTER. If the column already exists, SQLite
			// rejects the duplicate column name and the call throws.
			mCursor.moveToFirst();
			
			
			return 1;
		}
		    
	/**
	 * Adds the four per-video tracking columns to a videos table that lacks them. As in
	 * addNewFieldsV3, each ALTER only runs when its cursor is moved below.
	 */
	public int addNewFieldsV2()
	{
		Cursor mCursor = db.rawQuery("ALTER TABLE videos ADD COLUMN totalViews integer", null);
		Cursor mCursor2 = db.rawQuery("ALTER TABLE videos ADD COLUMN estViewsCode integer", null);
		Cursor mCursor3 = db.rawQuery("ALTER TABLE videos ADD COLUMN currentSubs integer", null);
		Cursor mCursor4 = db.rawQuery("ALTER TABLE videos ADD COLUMN currentMoney integer", null);
				
		// The four ALTERs run in this order. If one throws because the column exists, the ones
		// after it are not run.
		mCursor.moveToFirst();
		mCursor2.moveToFirst();
		mCursor3.moveToFirst();
		mCursor4.moveToFirst();
		
		return 1;
	}  
		    
	/**
	 * Migration for user and param: seven columns go on user, then six on param. It always returns
	 * 1, and any failure is thrown rather than reported through the return value.
	 */
	public int addNewFields()
	{
		Cursor mCursor = db.rawQuery("ALTER TABLE user ADD COLUMN sviral integer", null);
		Cursor mCursor2 = db.rawQuery("ALTER TABLE user ADD COLUMN smarketing integer", null);
		Cursor mCursor3 = db.rawQuery("ALTER TABLE user ADD COLUMN ssales integer", null);
		Cursor mCursor4 = db.rawQuery("ALTER TABLE user ADD COLUMN spublisher integer", null);
		Cursor mCursor5 = db.rawQuery("ALTER TABLE user ADD COLUMN nextsubsgoal integer", null);
		Cursor mCursor6 = db.rawQuery("ALTER TABLE user ADD COLUMN currentpointstodistribute integer", null);
		Cursor mCursor7 = db.rawQuery("ALTER TABLE user ADD COLUMN level integer", null);
		
		
		mCursor.moveToFirst();
		mCursor2.moveToFirst();
		mCursor3.moveToFirst();
		mCursor4.moveToFirst();
		mCursor5.moveToFirst();
		mCursor6.moveToFirst();
		mCursor7.moveToFirst();
		
		// The param columns are only added after all seven user ALTERs have run, so a failure on
		// user leaves param unchanged.
		Cursor mCursor10 = db.rawQuery("ALTER TABLE param ADD COLUMN psviral integer", null);
		Cursor mCursor11 = db.rawQuery("ALTER TABLE param ADD COLUMN pmarketing integer", null);
		Cursor mCursor12 = db.rawQuery("ALTER TABLE param ADD COLUMN psales integer", null);
		Cursor mCursor13 = db.rawQuery("ALTER TABLE param ADD COLUMN ppublisher integer", null);
		Cursor mCursor14 = db.rawQuery("ALTER TABLE param ADD COLUMN pnewlevelgoal integer", null);
		Cursor mCursor15 = db.rawQuery("ALTER TABLE param ADD COLUMN pointstodistribute integer", null);
		
		mCursor10.moveToFirst();
		mCursor11.moveToFirst();
		mCursor12.moveToFirst();
		mCursor13.moveToFirst();
		mCursor14.moveToFirst();
		mCursor15.moveToFirst();
		
		
		return 1;
	}
		    
		/**
		 * Short form that writes name, subs, money, videos and the five category levels. The
		 * s-stats, goal, points and level columns keep their stored values.
		 */
		public long updateUser(String pname, int psubs, int pmoney, int pvideos, int plevel1, int plevel2, int plevel3, int plevel4, int plevel5)
		{   
			ContentValues args = new ContentValues();
	      	args.put(name_user, pname);
	      	args.put(subs_user, psubs);
	      	args.put(money_user, pmoney);
	      	args.put(videos_user, pvideos);
	      	args.put(vlog_user, plevel1);
	      	args.put(gameplay_user, plevel2);
	      	args.put(prank_user, plevel3);
	      	args.put(makeup_user, plevel4);
	      	args.put(music_user, plevel5);
	      	
	      	// Both overloads update only the profile at id_u 1 and return the changed-row count,
	      	// which is 0 if no profile exists yet.
	      	return db.update(USER, args, id_user + "= 1", null);
		}
		
		/**
		 * Full form that also writes the four s-stats, the next subscriber goal, the points to
		 * distribute and the player level in one update.
		 */
		public long updateUser(String pname, int psubs, int pmoney, int pvideos, int plevel1, int plevel2, int plevel3, int plevel4, int plevel5, int psviral, int psmarketing, int pssales, 
							   int pspublisher, int pnextsubsgoal, int pcurrenttodistribute, int plevel)
		{   
			ContentValues args = new ContentValues();
	      	args.put(name_user, pname);
	      	args.put(subs_user, psubs);
	      	args.put(money_user, pmoney);
	      	args.put(videos_user, pvideos);
	      	args.put(vlog_user, plevel1);
	      	args.put(gameplay_user, plevel2);
	      	args.put(prank_user, plevel3);
	      	args.put(makeup_user, plevel4);
	      	args.put(music_user, plevel5);
	      	args.put(sviral_user, psviral);
	      	args.put(smarketing_user, psmarketing);
	      	args.put(ssales_user, pssales);
	      	args.put(spublisher_user, pspublisher);
	      	args.put(nextsubsgoal_user, pnextsubsgoal);
	      	args.put(currentpointstodistribute_user, pcurrenttodistribute);
	      	args.put(level_user, plevel);
	      	
	      	return db.update(USER, args, id_user + "= 1", null);
		}
		
		/**
		 * Changes only the parseid column of profile 1, leaving every other field as it was.
		 */
		public long updateParseId(String parseid)
		{   
			ContentValues args = new ContentValues();
	      	args.put(parseid_user, parseid);
	     
	      	return db.update(USER, args, id_user + "= 1", null);
		}
		/**
		 * Returns distinct parseid values over all user rows, usually a single row when one
		 * profile exists.
		 */
		public Cursor getParseId() 
		  	  throws SQLException 
			    {
			    	Cursor cursor = db.query(true, USER, new String[] { 
		                    parseid_user },
			    			null,
					    	null, 
					    	null, 
					    	null, 
					    	null, 
					    	null);
			    	return cursor;
			    }
		/**
		 * Full profile read. Callers index into this exact column order, and parseid appears in it
		 * twice, at indexes 1 and 9.
		 */
		public Cursor getUser() 
	  	  throws SQLException 
		    {
		    	Cursor cursor = db.query(true, USER, new String[] { 
	                    videos_user, parseid_user, subs_user, money_user, vlog_user, gameplay_user, prank_user, makeup_user, music_user, parseid_user, name_user, avatar_user, 
	                    sviral_user, smarketing_user, ssales_user, spublisher_user, nextsubsgoal_user, currentpointstodistribute_user, level_user },
		    			null,
				    	null, 
				    	null, 
				    	null, 
				    	null, 
				    	null);
		    	return cursor;
		    }
		//Obtener cuantos vídeos quedan por grabr
		public int getVideosLeft()
		{
			// SQL MAX without GROUP BY always returns exactly one row, so moveToFirst succeeds
			// even on an empty user table and -1 is overwritten by the value read from that row.
			int resultado = -1;
			
		    Cursor Cursor=null;
		    String sql ="Select MAX(videos) FROM user";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
            	   resultado=(Cursor.getInt(0));
        	}
		    Cursor.close();
		    return resultado;
		
		}
		/**
		 * Highest profile id. It is 1 when the single expected profile exists, and the same
		 * aggregate single-row rule applies on an empty table.
		 */
		public int getUserId()
		{
			int resultado = -1;
			
		    Cursor Cursor=null;
		    String sql ="Select MAX(id_u) FROM user";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
            	   resultado=(Cursor.getInt(0));
        	}
		    Cursor.close();
		    return resultado;
		
		}
		
		/**
		 * Highest param id. Unlike the sibling helpers, this one catches any exception while
		 * reading, so it keeps -1 instead of throwing.
		 */
		public int getParamId()
		{
			int resultado = -1;
			
		    Cursor Cursor=null;
		    String sql ="Select MAX(id_p) FROM param";
		    Cursor = db.rawQuery(sql, null);
		    try
		    {
			    if (Cursor.moveToFirst()){
	            	   resultado=(Cursor.getInt(0));
	        	}
		    }
		    catch(Exception e){}
		    Cursor.close();
		    return resultado;
		
		}

		//VIDEOS
		public long insertVideo(String name, int totalviews, int estviews, int estviewscode, int cursubs, int curmoney, int ptype)
		{
			// Saves one recorded video. totalviews is later used as the lookup key in updateVideo,
			// so two videos with the same total share updates.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(name_video, name);
	      	initialValues.put(estViews_video, estviews);
	      	initialValues.put(totalViews_video, totalviews);
	      	initialValues.put(estViewsCode_video, estviewscode);
	      	initialValues.put(currentSubs_video, cursubs);
	      	initialValues.put(currentMoney_video, curmoney);
	      	initialValues.put(type_video, ptype);
	      	return db.insert(VIDEOS, null, initialValues);
		}
		
		public Cursor getVideos() 
	  	  throws SQLException 
		    {
		    	// Returns newest first by id_v descending, so position 0 of the cursor is the most
		    	// recently inserted video.
		    	Cursor cursor = db.query(true, VIDEOS, new String[] { 
                        id_video,name_video, estViews_video, totalViews_video, estViewsCode_video, currentSubs_video, currentMoney_video, type_video },
		    			null,
				    	null, 
				    	null, 
				    	null, 
				    	id_video+" DESC",
				    	null);
		    	return cursor;
		    }
		public long updateVideo(double mTotalViews, double mEstViews, int mCurrentSubs, int mCurrentMoney)
		{   
			// The double is concatenated into SQL. For mTotalViews 1500 the clause becomes
			// "totalViews=1500.0", which SQLite treats as equal to a stored integer 1500, and
			// every row with that total is updated.
			String where=totalViews_video+"="+mTotalViews;
	      	ContentValues args = new ContentValues();
	      	args.put(estViews_video, mEstViews);
	      	args.put(currentSubs_video, mCurrentSubs);
	      	args.put(currentMoney_video, mCurrentMoney);
	      	return db.update(VIDEOS, args, where, null);
		}
		
		/**
		 * Empties the items table so the shop can be reloaded from scratch.
		 */
		public int deleteItems()
		{
			int resultado = -1;
			Cursor Cursor=null;
		    String sql ="DELETE FROM items";
		    // Moving the cursor runs the DELETE. A DELETE returns no rows, so moveToFirst is false
		    // and the method returns -1 whether or not items existed.
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
            	   resultado=(Cursor.getInt(0));
        	}
		    return resultado;
		}
		//Items de la tienda
		public long insertItem(String pname, int estviews, int ptype, int pgoviral, int pcost)
		{
			// Shop catalogue entry, read back by getItems for one type at a time.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(name_item, pname);
	      	initialValues.put(estViews_item, estviews);
	     	initialValues.put(type_item, ptype);
	     	initialValues.put(goViral_item, pgoviral);
	     	initialValues.put(cost_item, pcost);
	     	return db.insert(ITEMS, null, initialValues);
		}
		
		public Cursor getItems(int Tipo) throws SQLException
		{
			// Matches a single type. For Tipo 3 the clause is "(type=3)", and rows come back
			// cheapest first because of the cost ASC ordering.
			String where = "("+type_item+"="+Tipo+")";
			Cursor cursor = db.query(true, ITEMS, new String[] { 
           		 	id_item, name_item, estViews_item, type_item, goViral_item, cost_item },
		    			where,
				    	null, 
				    	null, 
				    	null, 
				    	cost_item+" ASC", 
				    	null);
		    	return cursor;
		}
		
		public long insertPurchase(String pname, int estviews, int ptype, int pgoviral)
		{
			// Records an owned item in purchase. Unlike items, it has no cost column.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(name_purchase, pname);
	      	initialValues.put(estViews_purchase, estviews);
	     	initialValues.put(type_purchase, ptype);
	     	initialValues.put(goViral_purchase, pgoviral);
	     
	     	return db.insert(PURCHASE, null, initialValues);
		}
		
		//Obtener todas las compras
		public Cursor getAllItems() 
		{
			// All purchases, ordered by type with the highest type first. Rows of the same type
			// have no defined order between them.
			Cursor cursor = db.query(true, PURCHASE, new String[] { 
                    id_purchase, name_purchase, estViews_purchase, type_purchase, goViral_purchase },
					null, 
					null, 
					null, 
					null, 
					type_purchase+" DESC", 
					null);
			return cursor;
		}
		/**
		 * Same columns and ordering as getAllItems, restricted to one type, for example
		 * "(type=11)" for Tipo 11.
		 */
		public Cursor getPurchase(int Tipo) throws SQLException 
		{	
			String where = "("+type_purchase+"="+Tipo+")";
			
			Cursor cursor = db.query(true, PURCHASE, new String[] { 
	                    id_purchase, name_purchase, estViews_purchase, type_purchase, goViral_purchase },
			    			where, 
					    	null, 
					    	null, 
					    	null, 
					    	type_purchase+" DESC", 
					    	null);
			return cursor; 
		}
		public int updatePurchase(int id, float x, float y, boolean flipped)
		{
			// Targets one purchase by its primary key, so at most one row changes, and the return
			// is 1 or 0.
			String where = "id_p ="+id;
			
			ContentValues cv = new ContentValues();
			int dflipped;
			// Stores the boolean as 1 or 0 so the flag written into the name column is numeric.
			if (flipped)
				dflipped = 1;
			else
				dflipped = 0;
				
			// El nombre guarda "x;y;flipped"
			String datos = String.valueOf(x)+";"+String.valueOf(y)+";"+dflipped;
			// The name column is overwritten with "x;y;flag". For x 1.5, y 0.75 and flipped true,
			// it becomes "1.5;0.75;1".
			cv.put(name_purchase, datos);
	     	return db.update(PURCHASE, cv, where, null);
		}
        /**
         * Highest purchase id among type 11 rows. An empty match still yields one aggregate row,
         * so -1 is only kept if no row comes back.
         */
        public int getMaxIdPurchase()
        {
        	int resultado = -1;
			
		    Cursor Cursor=null;
		    String sql ="Select MAX(id_p) FROM purchase WHERE type=11";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
           	   resultado=(Cursor.getInt(0));
		   	}
		    return resultado;
        }
		/**
		 * Largest estViews value stored on any type 6 purchase, returned as an int.
		 */
		public int getEquipmentPercentage()
		{
			int resultado = -1;
			
		    Cursor Cursor=null;
		    String sql ="Select MAX(estViews) FROM purchase WHERE type=6";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
           	   resultado=(Cursor.getInt(0));
		   	}
		    return resultado;
		}
		
		public Cursor getPowerUp(int Tipo, int goViral, int estViews) throws SQLException
		{
			// All three values must match exactly. For Tipo 5, goViral 2 and estViews 10 the
			// clause is "(type=5) AND (goviral=2) AND (estViews=10)".
			String where = "("+type_purchase+"="+Tipo+") AND ("+goViral_purchase+"="+goViral+") AND ("+estViews_purchase+"="+estViews+")";
			Cursor cursor = db.query(true, PURCHASE, new String[] { 
	                    id_purchase, name_purchase, estViews_purchase, type_purchase, goViral_purchase },
			    			where, 
					    	null, 
					    	null, 
					    	null, 
					    	type_purchase+" DESC", 
					    	null);
					return cursor;
		}
		/**
		 * Removes one purchase by id. As with deleteItems, the DELETE runs when the cursor moves
		 * and yields no row, so the return is -1.
		 */
		public int deletePurchase(int id)
		{
			int resultado = -1;

			Cursor Cursor=null;
		    String sql ="DELETE FROM purchase WHERE "+id_purchase+"="+id;
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
           	   resultado=(Cursor.getInt(0));
		   	}
		    return resultado;
		}
		
		/**
		 * Highest purchase id of any type, for example the id of the purchase just inserted.
		 */
		public int getLastId()
		{
			int resultado=-1;
			Cursor Cursor=null;
			
		    String sql ="Select MAX(id_p) FROM purchase";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
            	   resultado=(Cursor.getInt(0));
		   	}
		    return resultado;
		}
		
		/**
		 * @param pNombre
		 * @param pPuntos
		 * @return 
		 */
		public long setRanking(String pNombre, int pPuntos){
			// Appends a score. Duplicate names are stored as separate rows, and nothing here trims
			// the table.
			ContentValues initialValues = new ContentValues();
	      	initialValues.put(Ranking_Nombre, pNombre);
	      	initialValues.put(Ranking_Puntos, pPuntos);	     
	     
	      	return db.insert(TABLA_RANKING, null, initialValues);
		}
		/**
		 * Highest score first. Because the query is distinct over name and points, identical name
		 * and score pairs show up once.
		 */
		public Cursor getRanking() 
		  	  throws SQLException 
			    {
			    	Cursor cursor = db.query(true, TABLA_RANKING, new String[] {                          
	                    Ranking_Nombre, Ranking_Puntos },
			    			null, 
					    	null, 
					    	null, 
					    	null, 
					    	Ranking_Puntos+" DESC", 
					    	null);
			    	return cursor;
			    }
		//Añadir elemento con Facebook clicado
		public long insertFB() 
	    { 
	        // Each call appends another row with clicked 1, so getFB still returns 1 after
	        // repeated calls.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(fb_click, 1);
	        return db.insert(TABLA_FB, null, initialValues);
	    } 
		
		//Obtener el elemento almacenado sobre si hemos clicado a Facebook.
		public int getFB()
		{
			// Returns 1 once insertFB has run. On an empty FB table the aggregate row holds NULL,
			// and that NULL is what getInt reads.
			int resultado=-1;
			Cursor Cursor=null;
		    String sql ="Select MAX(clicked) FROM FB";
		    Cursor = db.rawQuery(sql, null);
		    if (Cursor.moveToFirst()){
            	   resultado=(Cursor.getInt(0));
		   	}
		    Cursor.close();
		    return resultado;
		}
		
		//Añadir un nuevo nivel de memoria al desbloquea
				public long insertLevel(int plevel)
				{
					// Marks a memory level as unlocked by appending it. Inserting the same level
					// twice leaves two rows, and getLevel's distinct query folds them into one.
					ContentValues initialValues = new ContentValues();
			      	initialValues.put(Memory_level, plevel);		     
			     
			      	return db.insert(TABLA_LEVEL, null, initialValues);
				}
				public Cursor getLevel(int plevel) 
				  	  throws SQLException 
					    {
					    	// A non-empty cursor means the level is unlocked. For plevel 4 the
					    	// clause is "(level=4)".
					    	String where = "("+Memory_level+"="+plevel+")";
					    	Cursor cursor = db.query(true, TABLA_LEVEL, new String[] {                          
			                    Memory_level },
					    			where, 
							    	null, 
							    	null, 
							    	null, 
							    	null, 
							    	null);
					    	return cursor;
					    }
				public int getMaxLevel()
				{
					// Starts at 1 rather than -1, but the single aggregate row still overwrites
					// it, with whatever getInt reads from NULL when Memory is empty.
					int resultado = 1;
					
				    Cursor Cursor=null;
				    String sql ="Select MAX(level) FROM Memory";
				    Cursor = db.rawQuery(sql, null);
				    if (Cursor.moveToFirst()){
	            	   resultado=(Cursor.getInt(0));
	        	}
				    Cursor.close();
				    return resultado;
				
				}
				/**
				 * editSound and insertaSound append rather than update, so this reads the last row
				 * the query returns and keeps -1 only when Sound is empty.
				 */
				public int getSound()
				{
				    int resultado=-1;
				    Cursor Cursor=null;
				    String sql ="Select enable FROM Sound";
				    Cursor = db.rawQuery(sql, null);
				    if (Cursor.moveToLast()){
		            	   resultado=(Cursor.getInt(0));
				   	}
				    Cursor.close();
				    return resultado;
				}
				/**
				 * Records a new sound setting as another row instead of changing the previous one,
				 * relying on getSound reading the last row.
				 */
				public long editSound(int penabled)
				{					
					ContentValues initialValues = new ContentValues();
			      	initialValues.put(sound_enabled, penabled);		     
			      	return db.insert(TABLA_SOUND, null, initialValues);
				}
				/**
				 * Same as editSound(1), giving getSound a value of 1 to find.
				 */
				public long insertaSound()
				{					
					ContentValues initialValues = new ContentValues();
			      	initialValues.put(sound_enabled, 1);
			      	return db.insert(TABLA_SOUND, null, initialValues);
				}
				public void deleteSound(long rowId) throws SQLException
				{
					// Empties Sound by dropping it and recreating it, which also restarts its
					// autoincrement ids. After this getSound returns -1 until a new row is
					// inserted.
					db.execSQL("DROP TABLE IF EXISTS " + TABLA_SOUND);
					db.execSQL(DATABASE_SOUND);
						    
				}
				
				// Insert a new Question
				public long insertaPreguntas(String pPregunta, int pPack, String nombrePack, int pdificultad)
				{
					// Adds one quiz question in a pack with a difficulty. The table must already
					// exist through crear() or EliminarTablas().
					ContentValues initialValues = new ContentValues();
			      	initialValues.put(Pregunta, pPregunta);
			      	initialValues.put(Pack, pPack);
			      	initialValues.put(NomPack, nombrePack);
			      	initialValues.put(dificultad, pdificultad);
			      	return db.insert(DATABASE_TABLE, null, initialValues);
				}
				
				// Insert a new response
				public long insertaRespuestas(int idpreguntas, String respuesta, int correcto) 
				{
					// Adds one answer linked to a question id. The correct answer is marked with
					// correcto 1, which is what EsCorrecto and respuestaCorrecta filter on.
					ContentValues initialValues = new ContentValues();
			        initialValues.put(Respuesta_Preg_id, idpreguntas);
			        initialValues.put(Respuesta_desc, respuesta);
			        initialValues.put(Respuesta_Booleano, correcto);
			        return db.insert(DATABASE_TABLE2, null, initialValues);
				}

				// Obtener una pregunta
				public Cursor getPreguntas(long rowId, int pack) 
			  	  throws SQLException 
				    {
				    	// Both id and pack must match, so a question id asked under the wrong pack
				    	// returns an empty cursor.
				    	String where = "("+Pregunta_ROWID+"="+rowId+") AND ("+Pack+"="+pack+")";
				    	
				    	Cursor cursor = db.query(true, DATABASE_TABLE, new String[] { 
				    			Pregunta_ROWID,
		                        Pregunta, 
		                        },
				    			where,
						    	null, 
						    	null, 
						    	null, 
						    	null, 
						    	null);
				    	return cursor;
				    }
				// Obtener pack de preguntas
				public Cursor getPreguntasXPack(int pack) 
			  	  throws SQLException 
				    {
				    	// All questions of one pack with their pack name, in whatever order SQLite
				    	// returns them.
				    	String where = Pack+"="+pack;
				    	
				    	Cursor cursor = db.query(true, DATABASE_TABLE, new String[] { 
				    			Pregunta_ROWID,
		                        Pregunta, 
		                        NomPack },
				    			where,
						    	null, 
						    	null, 
						    	null, 
						    	null, 
						    	null);
				    	return cursor;
				    }
				// Id aleatorio entre el primero y el último de la dificultad dada
				public int getPreguntasXDificultad(int dif) 
			  	  throws SQLException 
				    {
				
					// Both bounds start at 0, so with no question of that difficulty the formula
					// below gives (int)(r*1+0), which is 0.
					int resultado1=0;
					int resultado2=0;
					
				    String where =dificultad+"="+dif;
				    Cursor cursor = db.query(true, DATABASE_TABLE, new String[] { 
			    			Pregunta_ROWID, 
	                         },
			    			where,
					    	null, 
					    	null, 
					    	null, 
					    	null, 
					    	null);
				    // Takes the first and last ids of the result as the range ends. The query has
				    // no ORDER BY, so the range relies on the order in which SQLite returns the
				    // rows.
				    if (cursor.moveToFirst()){
	            	   resultado1=(cursor.getInt(0));
	        	}
				    if (cursor.moveToLast()){
	            	   resultado2=(cursor.getInt(0));
	        	}
				    cursor.close();
				    // Picks a uniform integer in the inclusive range. For ids 10 and 19,
				    // Math.random() in [0,1) times 10 plus 10 gives 10 to 19. Ids inside the range
				    // that belong to another difficulty can also be picked.
				    resultado1=(int) (Math.random() * (resultado2-resultado1+1)+resultado1);
				    
				    return resultado1;
				    }
				public Cursor getRespuestas(long rowId)
			  	  throws SQLException 
				    {
					// Every answer row for one question, without the correcto flag, so the caller
					// cannot tell the right answer from this cursor.
					String where = Respuesta_Preg_id+"="+rowId;
					
					Cursor cursor = db.query(true, DATABASE_TABLE2, new String[] { 
		                         Respuesta_ROWID,
		                         Respuesta_Preg_id,
		                         Respuesta_desc},
				    			where,
						    	null, 
						    	null, 
						    	null, 
						    	null, 
						    	null);
				    	return cursor;
				    }
				
				
				public void EliminarTablas(long rowId) throws SQLException
				{
					// Resets the quiz: answers are dropped before questions, then both tables are
					// recreated empty, with autoincrement ids starting over.
					db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
					db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
					db.execSQL(DATABASE_CREATE);
					// This is the only place the answer table is defined, so insertaRespuestas and
					// the answer queries need this method to have run on the current database.
					db.execSQL("create table IF not EXISTS Respuestas " + "(_id integer primary key autoincrement, idpregunta integer not null, correcto integer," +
			        "respuesta TEXT not null);");
					// Closes the handle from open(), so a new open() call is required before any
					// other method on this object.
					db.close();
				}
				
				/**
				 * Highest question id. The same aggregate rule applies, so an empty table does not
				 * keep the -1 default.
				 */
				public int getMaxId()
				{
					int resultado = -1;
					
				    Cursor Cursor=null;
				    String sql ="Select MAX(_id) FROM Preguntas";
				    Cursor = db.rawQuery(sql, null);
				    if (Cursor.moveToFirst()){
		            	   resultado=(Cursor.getInt(0));
		        	}
				    return resultado;
				
				}	
				/**
				 * Highest pack number stored among the questions.
				 */
				public int getMaxPack()
				{
					int resultado = -1;
					
				    Cursor Cursor=null;
				    String sql ="Select MAX(Pack) FROM Preguntas";
				    Cursor = db.rawQuery(sql, null);
				    if (Cursor.moveToFirst()){
		            	   resultado=(Cursor.getInt(0));
		        	}
				    return resultado;
				
				}	
				//Comprobar si respondemos correctamente
				public Cursor EsCorrecto(long idpREG, long idRESP, boolean opcion) 
			  	  throws SQLException 
				    {
					long rowId;
				// The answer row id is computed as if every question owned four consecutive answer
				// rows in order. For idpREG 3 and idRESP 2 it is (3-1)*4+2 = 10. A negative result
				// is made positive, and the cursor is non-empty only if row 10 belongs to question
				// 3 and is marked correct.
				String where = "("+Respuesta_Preg_id+" = "+idpREG+") AND ("+Respuesta_ROWID+" = "+((rowId=((idpREG-1)*4+idRESP))<0?-rowId:rowId)+") AND (" +
				Respuesta_Booleano+ " = "+1+")";
				
				Cursor cursor = db.query(true, DATABASE_TABLE2, new String[] { 
		    			Respuesta_ROWID,
                        Respuesta_Preg_id,
                        Respuesta_desc,
				    	Respuesta_Booleano
				    	},
				    	where,
				     	null, 
				     	null, 
				    	null, 
				    	null, 
				    	null);
				 	return cursor;
				    }
				public Cursor respuestaCorrecta(long idpregunta) 
			  	  throws SQLException 
				    {
						
					// Returns the answer row or rows flagged correct for one question, so the game
					// can show the right answer after a miss.
					String where = "(" + Respuesta_Preg_id + " = "+ idpregunta + ") AND (" + Respuesta_Booleano + " = "+1+")";
					
					Cursor cursor = db.query(true, DATABASE_TABLE2, new String[] { 
			    			Respuesta_ROWID,
	                        Respuesta_Preg_id,
	                        Respuesta_desc,
					    	Respuesta_Booleano
					    },
					    	where,
					     	null, 
					     	null, 
					    	null, 
					    	null, 
					    	null);
					 	
					return cursor;
					}
				
//TABLAS ONLINE
				public long insertEULA(int welcome) 
			    { 
			        // Stores the given value in the win column of Online. lose is left NULL.
			        ContentValues initialValues = new ContentValues();
			        initialValues.put(win, welcome);
			        return db.insert(TABLA_ONLINE, null, initialValues);
			    } 
				public int getEULA()
				{
					int resultado=-1;
					Cursor Cursor=null;
				    // Largest win value stored in Online. An empty table still yields one
				    // aggregate row holding NULL, which is then what getInt reads.
				    String sql ="Select MAX(win) FROM Online";
				    Cursor = db.rawQuery(sql, null);
				    if (Cursor.moveToFirst()){
	            	   resultado=(Cursor.getInt(0));
			   	}
				    return resultado;
				}
	    
}
