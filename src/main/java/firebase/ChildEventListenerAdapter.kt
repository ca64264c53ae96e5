/*
 * Lets a subclass override only the child events it needs; any event it leaves alone is dropped.
 */
package firebase

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

/**
 * A ChildEventListener whose callbacks do nothing; subclasses override the ones they need.
 */
abstract class ChildEventListenerAdapter : ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildRemoved(snapshot: DataSnapshot) {}

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

    /**
     * Database errors, permission denials among them, go unnoticed unless a subclass overrides
     * this.
     */
    override fun onCancelled(error: DatabaseError) {}
}
