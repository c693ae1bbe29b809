/*
 * Defines the app's SQLite schema on top of SQLiteOpenHelper. Table and column name constants are
 * shared with other code, and four private builders each assemble one CREATE TABLE statement from
 * them. onCreate runs all four builders on a new database. Every table starts with the same
 * auto-increment id column from sql_creat2, followed by its own VARCHAR, TEXT or INTEGER columns.
 * onUpgrade changes the schema only when going from version 4 to 5, where it drops and rebuilds
 * the I8H device table; for any other version pair the stored tables stay as they are.
 */
package com.ml.yunmonitord.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本程序数据库存储
 */
public class SQLOpenHelper extends SQLiteOpenHelper {
	/**
	 * Column name used by the aliyun_service, device_list_sort and device_list_click_count tables;
	 * IOTID below is used by the first and last of these.
	 */
	public final static String UID = "uid";
	public final static String IOTID = "iotid";

	/**
	 * 阿里云表定义
	 */
	public final static String ALIYUN_SERVICE_TABLE_NAME = "aliyun_service";
	public final static String ALIYUN_SERVICE_DATA_TYPE = "data_type";
	public final static String ALIYUN_SERVICE_DATA_CONTENT = "data_content";
	public final static String ALIYUN_SERVICE_UPDATA_TIME = "updata_time";

	/**
	 * None of these type strings is referenced inside this class, which only creates data_type as
	 * a plain VARCHAR column, so the column itself accepts any string.
	 */
	public final static String ALIYUN_SERVICE_TYPE_PROPERTY = "property";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_BASEINFO = "service_Baseinfo";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_BASEINFOABILITY = "service_BaseinfoAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICEABILITY = "service_DeviceAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_LIVEVIEWABILITY = "service_LiveViewAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_VIDEOEFFECT = "service_VideoEffect";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_CHANNELABILITY = "service_ChannelAbility";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_CHANNEL_INFO = "service_Channel_info";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_SET_MAIN = "service_DeviceEncode_main";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_ABILITY_MAIN = "service_DeviceEncodeAbility_main";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_SET_CHILD = "service_DeviceEncode_child";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_ENCODE_ABILITY_CHILD = "service_DeviceEncodeAbility_child";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_TIME_SET_INFO = "service_time_set";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DAYLIGHT_SAVING_TIME = "daylight_saving_time";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_NET_CARD_INFO = "service_netcard_info";
	public final static String ALIYUN_SERVICE_TYPE_SERVICE_DEVICE_RECORDING_PLAN = "service_recording_plan";

	/**
	 * 设备列表排序索引 字段，存储设备排列类型值
	 */
	public final static String SORT_TYPE = "sort_type";
	/**
	 * 设备列表排序索引 字段值，默认排序
	 */
	public final static String SORT_TYPE_DEFULT_SORT = "sort_type_defult";

	public final static String SORT_TYPE_ON_OFF_LINE_SORT = "sort_type_on_off"; // 在线离线排序
	public final static String SORT_TYPE_CLICK_FREQUENCY = "sort_type_click_frequency"; // 点击频率排序

	public final static String DEVICELIST_CLICK_TABLE_NAME = "device_list_click_count"; // 设备列表，设备点击次数统计表
	public final static String CLICK_COUNT = "click_count"; // 设备列表，设备点击次数

	public final static String DEVICELIST_SORT_TABLE_NAME = "device_list_sort"; // 设备列表，设备列表分组索引表

	/**
	 * I8H本地音视频设备列表，用于存储设备信息
	 */
	public final static String I8H_DEVICE_INFO_TABLE_NAME = "i8h_device_info";
	public final static String I8H_TYPE_DEVICE_INFO_USERID = "i8h_type_device_info_userid"; // 用户编号
	public final static String I8H_TYPE_DEVICE_INFO_SERIALNO = "i8h_type_device_info_serialno"; // 设备的序列号
	public final static String I8H_TYPE_DEVICE_INFO_IP = "i8h_type_device_info_ip"; // 设备的IP地址
	public final static String I8H_TYPE_DEVICE_INFO_PORT = "i8h_type_device_info_port"; // 设备的端口号
	public final static String I8H_TYPE_DEVICE_INFO_USERNAME = "i8h_type_device_info_username"; // 登录设备的用户名字
	public final static String I8H_TYPE_DEVICE_INFO_PASSWORD = "i8h_type_device_info_password"; // 登录设备的密码
	public final static String I8H_TYPE_DEVICE_INFO_DEVICENAME = "i8h_type_device_info_devicename"; // 设备名称
	public final static String I8H_TYPE_DEVICE_INFO_DEVICETYPE = "i8h_type_device_info_deviceType"; // 设备类型

	/**
	 * Creation prefix; IF NOT EXISTS means a repeated create call leaves an existing table and its
	 * rows untouched instead of failing.
	 */
	private final String sql_creat1 = "CREATE TABLE IF NOT EXISTS ";
	/**
	 * Ends with a comma and no closing parenthesis, so every caller must append at least one
	 * column definition and then close the list with ")".
	 */
	public final static String sql_creat2 = "( id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , ";
	/**
	 * Drop prefix; IF EXISTS lets the statement succeed even when the table was never created.
	 */
	private final String sql_delete = "DROP TABLE IF EXISTS ";

	/**
	 * Through SQLiteOpenHelper, the version passed here decides whether onCreate (no database yet)
	 * or onUpgrade (stored version lower) runs when the database is first opened.
	 */
	public SQLOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * 阿里云绑定分类存储
	 */
	private void creatAliyunService(SQLiteDatabase db) {
		// Traced result: "CREATE TABLE IF NOT EXISTS aliyun_service( id INTEGER PRIMARY KEY
		// AUTOINCREMENT  NOT NULL , uid VARCHAR,iotid VARCHAR,data_type VARCHAR,data_content
		// TEXT,updata_time VARCHAR)", so the update time is stored as text, not as a number.
		StringBuilder sqlBuild = new StringBuilder();
		sqlBuild.append(sql_creat1);
		sqlBuild.append(ALIYUN_SERVICE_TABLE_NAME);
		sqlBuild.append(sql_creat2);
		sqlBuild.append(UID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(IOTID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(ALIYUN_SERVICE_DATA_TYPE);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(ALIYUN_SERVICE_DATA_CONTENT);
		sqlBuild.append(" TEXT,");
		sqlBuild.append(ALIYUN_SERVICE_UPDATA_TIME);
		sqlBuild.append(" VARCHAR)");
		db.execSQL(sqlBuild.toString());
	}

	/**
	 * Produces "... device_list_sort( id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , uid
	 * VARCHAR,sort_type VARCHAR)"; no unique constraint is declared on uid, so whether a user has
	 * one row or several depends entirely on the callers.
	 */
	private void creatDeviceListSort(SQLiteDatabase db) {
		StringBuilder sqlBuild = new StringBuilder();
		sqlBuild.append(sql_creat1);
		sqlBuild.append(DEVICELIST_SORT_TABLE_NAME);
		sqlBuild.append(sql_creat2);
		sqlBuild.append(UID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(SORT_TYPE);
		sqlBuild.append(" VARCHAR)");
		db.execSQL(sqlBuild.toString());
	}

	/**
	 * click_count is declared INTEGER, so ordering by it sorts numerically (2 before 10) rather
	 * than as text.
	 */
	private void creatDeviceListSortCount(SQLiteDatabase db) {
		StringBuilder sqlBuild = new StringBuilder();
		sqlBuild.append(sql_creat1);
		sqlBuild.append(DEVICELIST_CLICK_TABLE_NAME);
		sqlBuild.append(sql_creat2);
		sqlBuild.append(UID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(IOTID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(CLICK_COUNT);
		sqlBuild.append(" INTEGER)");
		db.execSQL(sqlBuild.toString());
	}

	/**
	 * Port and device type are INTEGER columns; all other device fields, including serial number
	 * and IP, are VARCHAR.
	 */
	private void creatI8hDeviceInfo(SQLiteDatabase db) {
		StringBuilder sqlBuild = new StringBuilder();
		sqlBuild.append(sql_creat1);
		sqlBuild.append(I8H_DEVICE_INFO_TABLE_NAME);
		sqlBuild.append(sql_creat2);
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_USERID);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_SERIALNO);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_IP);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_PORT);
		sqlBuild.append(" INTEGER,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_USERNAME);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_PASSWORD);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_DEVICENAME);
		sqlBuild.append(" VARCHAR,");
		sqlBuild.append(I8H_TYPE_DEVICE_INFO_DEVICETYPE);
		sqlBuild.append(" INTEGER)");
		db.execSQL(sqlBuild.toString());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables have no foreign keys, so their order does not matter; SQLiteOpenHelper runs
		// onCreate inside a transaction, so a failure in any builder rolls back all four.
		creatAliyunService(db);
		creatDeviceListSort(db);
		creatDeviceListSortCount(db);
		creatI8hDeviceInfo(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Requires the exact pair, so an upgrade from 3 to 5, or from 4 to 6, skips this block and
		// changes nothing.
		if (oldVersion == 4 && newVersion == 5) {
			StringBuilder sqlBuild;
			sqlBuild = new StringBuilder();
			// Dropping discards every stored I8H device row, and the rebuild below recreates the
			// table empty with the current column set.
			sqlBuild.append(sql_delete);
			sqlBuild.append(I8H_DEVICE_INFO_TABLE_NAME);
			db.execSQL(sqlBuild.toString());
			creatI8hDeviceInfo(db);// 重建设备信息表
		}
	}
}
