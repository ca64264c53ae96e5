// Stands for Snap Kit's core component (com.snapchat.kit.sdk; its published name is renamed away in the code),
// which is not served: what norsavel/context/KitContext hands out as the kit registry. The app calls nothing on it.
package com.snapchat.kit.sdk;

public interface SnapKitComponent {
}
