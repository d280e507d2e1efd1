package com.privotix.meditools.database;

// Reicht die Aufrufe der Schnittstelle com.privotix.database.Database
// an die statischen Methoden der Klasse Database in diesem Paket weiter.
public class DatabaseInstance implements com.privotix.database.Database {

	/**
	 * Each method passes straight through to the static Database method of the same name. No state
	 * is held here.
	 */
	@Override
	public byte[] metaValue(String metaId) {
		return Database.metaValue(metaId);
	}

	@Override
	public void createMetaValue(String metaId, byte[] value) {
		Database.createMetaValue(metaId, value);
	}

	@Override
	public void updateMetaValue(String metaId, byte[] value) {
		Database.updateMetaValue(metaId, value);
	}
}
