// Stands for Realm's io.realm.RealmObject (the Realm database for Android), which is not served: a plain open base
// class for the entities that extend it, with no members (the code calls none).
package io.realm

abstract class RealmObject
