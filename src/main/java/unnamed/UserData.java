package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the app tells the SDK of its user; unset values are 0 or null.
 */
public class UserData {
    public int age;
    public String gender;
    public int level;
    public AtomicBoolean paying;
    public double iapTotal;
    public long creationDate;

    public int getAge() {
        return this.age;
    }

    public String getGender() {
        return this.gender;
    }

    public int getLevel() {
        return this.level;
    }

    public AtomicBoolean getPaying() {
        return this.paying;
    }

    public double getIapTotal() {
        return this.iapTotal;
    }

    public long getCreationDate() {
        return this.creationDate;
    }
}
