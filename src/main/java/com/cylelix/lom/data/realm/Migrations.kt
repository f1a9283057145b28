/*
 * Declares thirty-two migration classes. Each one passes RealmManagerMigration a number one below
 * the number in its class name, from 0 for MigrationToVersion1 to 31 for MigrationToVersion32, so
 * the steps follow one another without gaps. A further schema step would continue the pattern as a
 * class passing 32, with its changes made to the given RealmSchema inside onMigration.
 */
package com.cylelix.lom.data.realm

import io.realm.RealmSchema

// These steps change no schema: each only moves the version on by one.

class MigrationToVersion1 : RealmManager.RealmManagerMigration(0) {
    /**
     * First step in the chain: the number passed is 0, and the empty body leaves the schema
     * exactly as it finds it.
     */
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion2 : RealmManager.RealmManagerMigration(1) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion3 : RealmManager.RealmManagerMigration(2) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion4 : RealmManager.RealmManagerMigration(3) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion5 : RealmManager.RealmManagerMigration(4) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion6 : RealmManager.RealmManagerMigration(5) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion7 : RealmManager.RealmManagerMigration(6) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion8 : RealmManager.RealmManagerMigration(7) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion9 : RealmManager.RealmManagerMigration(8) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion10 : RealmManager.RealmManagerMigration(9) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion11 : RealmManager.RealmManagerMigration(10) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion12 : RealmManager.RealmManagerMigration(11) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion13 : RealmManager.RealmManagerMigration(12) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion14 : RealmManager.RealmManagerMigration(13) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion15 : RealmManager.RealmManagerMigration(14) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion16 : RealmManager.RealmManagerMigration(15) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion17 : RealmManager.RealmManagerMigration(16) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion18 : RealmManager.RealmManagerMigration(17) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion19 : RealmManager.RealmManagerMigration(18) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion20 : RealmManager.RealmManagerMigration(19) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion21 : RealmManager.RealmManagerMigration(20) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion22 : RealmManager.RealmManagerMigration(21) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion23 : RealmManager.RealmManagerMigration(22) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion24 : RealmManager.RealmManagerMigration(23) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion25 : RealmManager.RealmManagerMigration(24) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion26 : RealmManager.RealmManagerMigration(25) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion27 : RealmManager.RealmManagerMigration(26) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion28 : RealmManager.RealmManagerMigration(27) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion29 : RealmManager.RealmManagerMigration(28) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion30 : RealmManager.RealmManagerMigration(29) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion31 : RealmManager.RealmManagerMigration(30) {
    override fun onMigration(schema: RealmSchema) {}
}

class MigrationToVersion32 : RealmManager.RealmManagerMigration(31) {
    /**
     * Last step in the chain, passing 31; no class here passes 32.
     */
    override fun onMigration(schema: RealmSchema) {}
}
