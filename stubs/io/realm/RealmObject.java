// Stands for Realm Java's io.realm.RealmObject (not served): the base class of a stored Realm model.
// Only what the code uses: a class to extend with a no-argument constructor.
package io.realm;

public abstract class RealmObject {
}
