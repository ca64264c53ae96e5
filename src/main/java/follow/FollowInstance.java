/*
 * Immutable value pairing a follow flag with a timestamp; equality and hashing use both fields, so
 * two instances match only when flag and timestamp both agree.
 */
package follow;

public final class FollowInstance {
    private final boolean following;
    private final long timestamp;

    public FollowInstance(boolean isFollowing, long timestamp) {
        this.following = isFollowing;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean isFollowing() {
        return following;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FollowInstance)) return false;
        FollowInstance that = (FollowInstance) other;
        if (this.following != that.following) return false;
        if (this.timestamp != that.timestamp) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so following=true with
        // timestamp 5 hashes to 1231*31+5 = 38166.
        return Boolean.hashCode(this.following) * 31 + Long.hashCode(this.timestamp);
    }

    @Override
    public String toString() {
        return "FollowInstance(isFollowing=" + this.following + ", timestamp=" + this.timestamp + ")";
    }
}
