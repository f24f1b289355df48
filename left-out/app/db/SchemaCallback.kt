/*
 * Creates and migrates the app's local SQLite schema through a version callback that is given
 * version 8. Both onCreate and onUpgrade wrap the given SupportDatabase in a SupportDriver and
 * send each CREATE TABLE or ALTER TABLE with no statement identifier and no binders. onCreate
 * issues the full set of tables in one fixed sequence, while onUpgrade compares the stored and
 * target versions and issues only the guarded blocks between them, lowest first. The two paths
 * must end with identical tables, so every table or column change is written twice: once in its
 * final form in onCreate and once as a new guarded block in onUpgrade.
 */
package app.db

import app.collections.CollectionUtils3
import app.comparators.ListMapper
import app.framework.SupportDatabase
import app.openhelper.SchemaVersionCallback
import app.query.DatabaseSchema
import app.query.MigrationCallback
import app.runtime.RuntimeChecks
import app.time.TimeUtils

/**
 * Schema version 8. onCreate builds every table in its latest shape, and onUpgrade replays only
 * the steps between the stored version and the new one.
 */
class SchemaCallback(
    vararg val callbacks: MigrationCallback,
) : SchemaVersionCallback(8) {
    val schema: DatabaseSchema = TimeUtils
    
    /**
     * A fresh install never runs the upgrade steps. Any table or column added in onUpgrade must
     * also appear here, or new installs would lack it.
     */
    override fun onCreate(
        db: SupportDatabase,
    ) {
        // A new driver wraps db on each call, and every statement below passes null binders, so
        // the SQL text runs exactly as written with no bound arguments.
        val driver = SupportDriver(db)
        // The flag columns (is_current, is_beta_tester, is_paused, is_travelling) are INTEGER
        // because SQLite has no boolean type. birth_date is the only nullable column.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserEntity (
    user_id             TEXT      PRIMARY KEY NOT NULL,
    full_name           TEXT      NOT NULL,
    age                 INTEGER   NOT NULL,
    bio                 TEXT      NOT NULL,
    gender              TEXT      NOT NULL,
    gender_id           TEXT      NOT NULL,
    birth_date          TEXT,
    dating_composition  TEXT      NOT NULL,
    distance            REAL      NOT NULL,
    is_current          INTEGER      NOT NULL,
    created_time        INTEGER   NOT NULL,
    is_beta_tester      INTEGER   NOT NULL,
    is_paused           INTEGER   NOT NULL,
    is_travelling       INTEGER   NOT NULL
)""",
            binders = null
        )
        // Link tables like this one use an AUTOINCREMENT surrogate id and have no unique
        // constraint, so the schema does not reject duplicate user_id pairs.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserTypeEntity (
    id                  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id             TEXT NOT NULL,
    user_type           TEXT NOT NULL
)""",
            binders = null
        )
        // inverse_of_id is nullable; a desire without an inverse stores NULL.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE Desire (
    desire_id       TEXT PRIMARY KEY NOT NULL,
    name            TEXT NOT NULL,
    inverse_of_id   TEXT
)""",
            binders = null
        )
        // Sexuality, Interest and Gender share one shape: a caller-supplied TEXT primary key and a
        // required name.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE Sexuality (
    sexuality_id    TEXT PRIMARY KEY NOT NULL,
    name            TEXT NOT NULL
)""",
            binders = null
        )
        // UserInterestsEntity stores interest_id values, but no REFERENCES clause is declared
        // anywhere in this schema, so SQLite does not check that a linked id exists here.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE Interest (
    interest_id     TEXT PRIMARY KEY NOT NULL,
    name            TEXT NOT NULL
)""",
            binders = null
        )
        // Unlike the other lookup tables, DatingComposition has a second required text column,
        // search_term, beside name.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE DatingComposition (
      dating_composition_id   TEXT PRIMARY KEY NOT NULL,
      name                    TEXT NOT NULL,
      search_term             TEXT NOT NULL
)""",
            binders = null
        )
        // UserEntity also holds a NOT NULL gender_id, but nothing in the schema ties its values to
        // rows of this table.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE Gender (
    gender_id       TEXT PRIMARY KEY NOT NULL,
    name            TEXT NOT NULL
)""",
            binders = null
        )
        // Each row links two TEXT ids; nothing here makes a pair unique, so the same pair can be
        // stored more than once, and either order can be stored.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserPartnerEntity (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id         TEXT NOT NULL,
    partner_id      TEXT NOT NULL
)""",
            binders = null
        )
        // AUTOINCREMENT in SQLite never reuses an id, even after the highest row is deleted, so
        // ids in these link tables keep growing.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserDesiresEntity (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id         TEXT NOT NULL,
    desire_id       TEXT NOT NULL
)""",
            binders = null
        )
        // The table names are not uniform (UserSexualityEntity is singular, while
        // UserDesiresEntity and UserInterestsEntity are plural), so queries must use them exactly
        // as spelled here.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserSexualityEntity (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id         TEXT NOT NULL,
    sexuality_id    TEXT NOT NULL
)""",
            binders = null
        )
        // Same link shape as the two tables above: a surrogate id, user_id, and the id of one
        // Interest row.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserInterestsEntity (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id         TEXT NOT NULL,
    interest_id     TEXT NOT NULL
)""",
            binders = null
        )
        // photo_order is a plain INTEGER with no uniqueness, so two photos of one user may share a
        // value, and sorting on it alone leaves those ties in no set order.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserPhotoEntity (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id         TEXT NOT NULL,
    url             TEXT NOT NULL,
    photo_order           INTEGER NOT NULL
)""",
            binders = null
        )
        // Unlike the TEXT-keyed lookup tables, ReportReason uses an INTEGER AUTOINCREMENT key, so
        // SQLite assigns its ids on insert instead of the caller supplying them.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE ReportReason (
    id              INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    reason          TEXT NOT NULL
)""",
            binders = null
        )
        // This definition must stay identical to the one in the version 3 upgrade step, so that
        // fresh and upgraded databases match.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE Location (
    id              INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    latitude        REAL NOT NULL,
    longitude       REAL NOT NULL,
    name            TEXT NOT NULL
)""",
            binders = null
        )
        // DatingIntention and RolePreference include emoji here. Upgraded databases get the column
        // from the version 6 step instead.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE DatingIntention (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL,
    emoji           TEXT NOT NULL
)""",
            binders = null
        )
        // RelationshipStyle has no emoji column on either path. The version 6 step alters only
        // DatingIntention and RolePreference.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE RelationshipStyle (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL
)""",
            binders = null
        )
        // Here emoji has no DEFAULT, so inserts into a fresh database must supply it. On an
        // upgraded database the column carries the DEFAULT from the version 6 step.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE RolePreference (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL,
    emoji           TEXT NOT NULL
)""",
            binders = null
        )
        // This must match the version 5 step's definition column for column, since upgraded
        // databases get this table from there and never from here.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserDatingIntentionEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    dating_intention_id     TEXT NOT NULL
)""",
            binders = null
        )
        // Also created unchanged by the version 5 step; a change here needs a new upgrade block
        // rather than an edit to that step.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserRelationshipStyleEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    relationship_style_id   TEXT NOT NULL
)""",
            binders = null
        )
        // This is the last of the three user link tables added at version 5.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE UserRolePreferenceEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    role_preference_id      TEXT NOT NULL
)""",
            binders = null
        )
        // The Search tables hold one id per row with no user_id, so their rows are not keyed by
        // user.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchRolePreferenceEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    role_preference_id TEXT NOT NULL
)""",
            binders = null
        )
        // Each Search row stores one chosen id, and the id column is not unique, so inserting the
        // same id twice yields two rows.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchRelationshipStyleEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    relationship_style_id TEXT NOT NULL
)""",
            binders = null
        )
        // desire_id is TEXT, the same type as Desire.desire_id, so the two compare without
        // conversion in a join.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchDesireEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    desire_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same two-column shape as the other Search tables.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchDatingIntentionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_intention_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same two-column shape as the other Search tables.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchSexualityEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    sexuality_id TEXT NOT NULL
)""",
            binders = null
        )
        // This is the last of six Search tables. The version 7 step creates the same six, so
        // adding a seventh means adding it in both places.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE SearchDatingCompositionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_composition_id TEXT NOT NULL
)""",
            binders = null
        )
        // The LikeFilters tables mirror the Search tables column for column.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersRolePreferenceEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    role_preference_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same shape as SearchRelationshipStyleEntity, but a separate table, so rows here are
        // independent of the Search rows.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersRelationshipStyleEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    relationship_style_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same shape as the other LikeFilters tables.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersDesireEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    desire_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same shape as the other LikeFilters tables.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersDatingIntentionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_intention_id TEXT NOT NULL
)""",
            binders = null
        )
        // Same shape as the other LikeFilters tables.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersSexualityEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    sexuality_id TEXT NOT NULL
)""",
            binders = null
        )
        // This is the last table onCreate builds. A table added after it also needs a new guarded
        // block in onUpgrade and a higher number in the superclass call.
        driver.execute(
            statementIdentifier = null,
            sql = """CREATE TABLE LikeFiltersDatingCompositionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_composition_id TEXT NOT NULL
)""",
            binders = null
        )
    }
    
    /**
     * Receives the stored version and the target version and issues the guarded blocks in
     * ascending order, so each block sees the tables that earlier blocks built. Later blocks
     * depend on that order: for example, the version 6 ALTERs need the tables from the version 5
     * block.
     */
    override fun onUpgrade(
        db: SupportDatabase,
        oldVersion: Int,
        newVersion: Int,
    ) {
        // This wraps db the same way onCreate does, so both paths issue statements through the
        // same driver type.
        val driver = SupportDriver(db)
        // The parameters are shadowed with Long copies so the comparisons below run on Long
        // values; the numbers themselves are unchanged.
        val oldVersion = oldVersion.toLong()
        val newVersion = newVersion.toLong()
        // The vararg array is copied, so the check below works on a snapshot of the registered
        // callbacks.
        val copy = callbacks.copyOf()
        val pending = ArrayList<Any>()
        // Registered migration callbacks cannot be applied; any callback aborts the upgrade.
        if (copy.isNotEmpty()) {
            val callback = copy[0]
            throw NullPointerException()
        }
        val iterator = CollectionUtils3.sortedWith(ListMapper(5), pending).iterator()
        if (iterator.hasNext()) {
            RuntimeChecks.checkElement(iterator.next())
            throw NullPointerException()
        }
        // Only upgrades run steps; an equal or lower newVersion changes nothing in this method.
        if (oldVersion < newVersion) {
            // Each step runs when its boundary lies between the two versions. For example,
            // upgrading 3 to 8 runs the steps guarded by 3, 4, 5, 6 and 7 in order, and skips 1
            // and 2.
            if (oldVersion <= 1 && newVersion > 1) {
                // This is the version 2 step, bringing Desire to its onCreate shape. SQLite fills
                // the new column with NULL for every existing row, since the DEFAULT is NULL.
                driver.execute(
                    statementIdentifier = null, 
                    sql = "ALTER TABLE Desire ADD COLUMN inverse_of_id TEXT DEFAULT NULL",
                    binders = null
                )
            }
            // This block runs for any start at 2 or below. A database stored at version 1
            // therefore gets the Desire column above and this table in a single upgrade call.
            if (oldVersion <= 2 && newVersion > 2) {
                // The CREATE has no IF NOT EXISTS clause, so it relies on the version guard:
                // running it where Location already exists makes SQLite raise an error and stops
                // the remaining steps.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE Location (
    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL,
    name TEXT NOT NULL
)""",
                    binders = null
                )
            }
            // Adding a NOT NULL column to a table that may already hold rows requires a DEFAULT.
            // Existing users read 0 for both flags.
            if (oldVersion <= 3 && newVersion > 3) {
                // This is the version 4 step. Every user row that already exists reads 0 in
                // is_paused right after the ALTER.
                driver.execute(
                    statementIdentifier = null, 
                    sql = "ALTER TABLE UserEntity ADD COLUMN is_paused  INTEGER  NOT NULL DEFAULT 0",
                    binders = null
                )
                // A second statement is needed because SQLite's ALTER TABLE ADD COLUMN adds only
                // one column per statement.
                driver.execute(
                    statementIdentifier = null, 
                    sql = "ALTER TABLE UserEntity ADD COLUMN is_travelling  INTEGER  NOT NULL DEFAULT 0",
                    binders = null
                )
            }
            // DatingIntention and RolePreference are created here without emoji. The next step
            // adds that column, so these two steps must keep their order.
            if (oldVersion <= 4 && newVersion > 4) {
                // This is the version 5 step. From version 4 to 8, this block creates the table
                // and the next block adds its emoji column in the same call.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE DatingIntention (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL
)""",
                    binders = null
                )
                // RelationshipStyle is created here in its final shape, so no later step alters
                // it.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE RelationshipStyle (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL
)""",
                    binders = null
                )
                // The table is created without emoji, like DatingIntention above; the next block's
                // ALTER must target exactly this table name.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE RolePreference (
    id              TEXT NOT NULL PRIMARY KEY,
    name            TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches onCreate exactly, so no later step alters it.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE UserDatingIntentionEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    dating_intention_id     TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches onCreate exactly, so no later step alters it.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE UserRelationshipStyleEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    relationship_style_id   TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches onCreate exactly; it is the last statement of the
                // version 5 block.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE UserRolePreferenceEntity (
    id                      INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    user_id                 TEXT NOT NULL,
    role_preference_id      TEXT NOT NULL
)""",
                    binders = null
                )
            }
            // Adds emoji to the tables created by the previous step. The DEFAULT is what lets NOT
            // NULL hold for rows that already exist.
            if (oldVersion <= 5 && newVersion > 5) {
                // On a database built by onCreate this ALTER would fail with a duplicate column
                // name, so it must only ever run from inside this guard. Starting from version 5,
                // the tables come from an earlier upgrade and only these ALTERs run on them.
                driver.execute(
                    statementIdentifier = null, 
                    sql = "ALTER TABLE DatingIntention ADD COLUMN emoji TEXT NOT NULL DEFAULT ''",
                    binders = null
                )
                // The same DEFAULT applies here, so existing RolePreference rows satisfy NOT NULL
                // as soon as the column is added.
                driver.execute(
                    statementIdentifier = null, 
                    sql = "ALTER TABLE RolePreference ADD COLUMN emoji TEXT NOT NULL DEFAULT ''",
                    binders = null
                )
            }
            // The Search tables are created in the same shape as in onCreate.
            if (oldVersion <= 6 && newVersion > 6) {
                // This is the version 7 step. Like the other CREATE statements, it has no IF NOT
                // EXISTS clause and relies on the version guard to run only once.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchRolePreferenceEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    role_preference_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of
                // SearchRelationshipStyleEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchRelationshipStyleEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    relationship_style_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of SearchDesireEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchDesireEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    desire_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of SearchDatingIntentionEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchDatingIntentionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_intention_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of SearchSexualityEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchSexualityEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    sexuality_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This is the last Search table; after this block, an upgraded database has all
                // six, as a fresh one does.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE SearchDatingCompositionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_composition_id TEXT NOT NULL
)""",
                    binders = null
                )
            }
            // The LikeFilters tables are created in the same shape as in onCreate. They mirror the
            // Search tables from the previous step.
            if (oldVersion <= 7 && newVersion > 7) {
                // This is the version 8 step. It runs for every start below 8, including a start
                // of 7, where it is the only block that runs.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersRolePreferenceEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    role_preference_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of
                // LikeFiltersRelationshipStyleEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersRelationshipStyleEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    relationship_style_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of LikeFiltersDesireEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersDesireEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    desire_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of
                // LikeFiltersDatingIntentionEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersDatingIntentionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_intention_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This definition matches the onCreate definition of LikeFiltersSexualityEntity.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersSexualityEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    sexuality_id TEXT NOT NULL
)""",
                    binders = null
                )
                // This is the last step. A further version needs a new block guarded on 8 placed
                // after this one, the same change in onCreate, and a higher number in the
                // superclass call.
                driver.execute(
                    statementIdentifier = null, 
                    sql = """CREATE TABLE LikeFiltersDatingCompositionEntity (
    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    dating_composition_id TEXT NOT NULL
)""",
                    binders = null
                )
            }
        }
    }
}
