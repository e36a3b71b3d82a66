/*
 * Immutable membership record whose equality and hash cover all five fields.
 */
package cn.redcdn.vip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** Stand-in for the cn.redcdn membership of one account. */
public class VipUser implements Parcelable {
    private final int status;
    private final long startTime;
    private final long endTime;
    private final int memberTypeId;
    private final String memberTypeName;

    public VipUser(int status, long startTime, long endTime, int memberTypeId, String memberTypeName) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.memberTypeId = memberTypeId;
        this.memberTypeName = memberTypeName;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VipUser)) {
            return false;
        }
        VipUser other = (VipUser) o;
        return status == other.status && startTime == other.startTime && endTime == other.endTime
                && memberTypeId == other.memberTypeId && Objects.equals(memberTypeName, other.memberTypeName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, startTime, endTime, memberTypeId, memberTypeName);
    }

    @Override
    public String toString() {
        return "VipUser{" + memberTypeId + " " + memberTypeName + ", status=" + status + ", " + startTime + "-" + endTime + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(memberTypeId);
        dest.writeString(memberTypeName);
    }

    public static final Creator<VipUser> CREATOR = new Creator<VipUser>() {
        @Override
        public VipUser createFromParcel(Parcel in) {
            // The argument order must match writeToParcel, and Java evaluates arguments left to
            // right, so the reads follow the order of the writes.
            return new VipUser(in.readInt(), in.readLong(), in.readLong(), in.readInt(), in.readString());
        }

        @Override
        public VipUser[] newArray(int size) {
            return new VipUser[size];
        }
    };
}
