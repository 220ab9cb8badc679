/*
 * Stores analytics events in one SQLite table of name, location id and timestamp, through an open
 * helper that creates the table on first use and rebuilds it on upgrade. Inserts cap the table at
 * MAX_EVENTS rows by first removing the oldest. Reads return rows in ascending timestamp order up
 * to a limit, and deletes drop every row at or before a given timestamp. Both fetch and delete
 * work from the oldest end, so callers can treat the table as a queue.
 */
package com.estimote.indoorsdk_module.analytics

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class EventDatabase(context: Context) : EventRepository {

    private val helper = DatabaseHelper(context)
    /**
     * Upper bound on stored rows, checked by insert before each write.
     */
    private var maxEvents = MAX_EVENTS

    override fun insert(event: AnalyticsEventEntity) {
        val db = helper.writableDatabase
        // When the store is full, the oldest event is dropped
        if (count() + 1 > maxEvents) {
            // The subquery selects the smallest timestamp. The match is on that value, so every
            // row sharing it is removed, not just one. Example: at 1000 rows, the next insert
            // first removes the oldest row or rows.
            db.delete(TABLE_NAME, "$COLUMN_TIMESTAMP in (${buildSelectQuery(limit = 1, what = COLUMN_TIMESTAMP)})", null)
        }
        db.insert(TABLE_NAME, null, toContentValues(event))
    }

    private fun toContentValues(event: AnalyticsEventEntity): ContentValues {
        return ContentValues().apply {
            put(COLUMN_EVENT_NAME, event.name)
            put(COLUMN_LOCATION_ID, event.locationId)
            put(COLUMN_TIMESTAMP, event.timestamp)
        }
    }

    override fun fetch(limit: Int): List<AnalyticsEventEntity> {
        val events = mutableListOf<AnalyticsEventEntity>()
        val db = helper.readableDatabase
        // Rows come back oldest first, at most limit of them; an empty table gives an empty list.
        val cursor = db.rawQuery(buildSelectQuery(limit = limit, what = "*"), null)
        while (cursor.moveToNext()) {
            events.add(toEvent(cursor))
        }
        cursor.close()
        return events
    }

    private fun buildSelectQuery(limit: Int, what: String): String {
        // what and limit are pasted into the SQL text, so they must be a column name or * and an
        // integer. Rows with equal timestamps have no set order.
        return "select $what from $TABLE_NAME order by $COLUMN_TIMESTAMP asc limit $limit"
    }

    override fun delete(timestamp: Long) {
        val db = helper.writableDatabase
        // Removes every row whose timestamp is at or below the argument, whichever fetch it came
        // from.
        db.delete(TABLE_NAME, "$COLUMN_TIMESTAMP <= ?", arrayOf(timestamp.toString()))
    }

    private inner class DatabaseHelper(context: Context) :
            SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " " + "(" +
                    COLUMN_EVENT_NAME + " text, " +
                    COLUMN_LOCATION_ID + " integer, " +
                    COLUMN_TIMESTAMP + " integer)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Stored events are lost on a schema version change, since the table is dropped and
            // recreated empty.
            db.execSQL("DROP TABLE IF EXISTS events")
            onCreate(db)
        }
    }

    private fun toEvent(cursor: Cursor): AnalyticsEventEntity {
        // Columns are looked up by name, so this works with select * whatever the column order.
        val timestamp = cursor.getLong(cursor.getColumnIndex(COLUMN_TIMESTAMP))
        val name = cursor.getString(cursor.getColumnIndex(COLUMN_EVENT_NAME))
        val locationId = cursor.getString(cursor.getColumnIndex(COLUMN_LOCATION_ID))
        return AnalyticsEventEntity(name, locationId, timestamp)
    }

    override fun count(): Int {
        val db = helper.readableDatabase
        // count(*) always yields one row, so reading column 0 is valid even for an empty table,
        // giving 0.
        val cursor = db.rawQuery("select count(*) from $TABLE_NAME", null)
        cursor.moveToNext()
        val count = cursor.getInt(0)
        cursor.close()
        return count
    }

    companion object {
        private val MAX_EVENTS = 1000

        private val DATABASE_NAME = "ESTIMOTE_INDOOR_ANALYTICS.db"

        private val TABLE_NAME = "events"
        private val COLUMN_LOCATION_ID = "location_id"
        private val COLUMN_EVENT_NAME = "event_name"
        private val COLUMN_TIMESTAMP = "timestamp"
    }

}
