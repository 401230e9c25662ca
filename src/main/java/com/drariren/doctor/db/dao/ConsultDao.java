/*
 * Room data-access interface for the consult table: it upserts a whole row, changes the
 * is_send_address flag of one row by consult_id, and loads a single row by that id.
 */
package com.drariren.doctor.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.drariren.doctor.db.model.ConsultEntity;

@Dao
public interface ConsultDao {
    /**
     * REPLACE means an existing row with the same consult_id is deleted and the new row is
     * inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertConsult(ConsultEntity consult);

    /**
     * Returns the number of rows changed, which is 0 when no row has the given consult_id.
     */
    @Query("UPDATE consult SET is_send_address=:is_send_address WHERE consult_id=:consult_id")
    int updateSendAddress(String consult_id , boolean is_send_address);

    @Query("SELECT * FROM consult WHERE consult_id=:consultId")
    ConsultEntity getConsultById(String consultId);
}
