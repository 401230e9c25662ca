package com.drariren.doctor.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.drariren.doctor.db.dao.ConsultDao;
import com.drariren.doctor.db.model.ConsultEntity;

/**
 * The app's local database: one table, consult, remembering per consultation whether the patient
 * was already asked for a delivery address. Room builds AppDatabase_Impl (written alongside, as
 * the annotation processor would) by name.
 */
@Database(entities = {ConsultEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ConsultDao getConsultDao();
}
