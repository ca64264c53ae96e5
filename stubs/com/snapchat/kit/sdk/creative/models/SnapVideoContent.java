// Stands for Snap Creative Kit's SnapVideoContent (named snapcontent.SnapVideoContent in the code), which is not
// served: a share of a video.
package com.snapchat.kit.sdk.creative.models;

public class SnapVideoContent extends SnapContent {
}
