/*
 * Map key made of two classes that is equal to another key when both classes match in the same
 * order. The no-argument constructor plus set lets one instance be reused as a lookup key. Both
 * classes must be set and non-null before equals or hashCode is called, since those call methods
 * on them.
 */
package app.util;

public class MultiClassKey {

    private Class first;
    private Class second;

    public MultiClassKey(Class first, Class second) {
        this.first = first;
        this.second = second;
    }

    public MultiClassKey() {
    }

    /**
     * Changing the classes of a key already stored in a hash map leaves it in the wrong bucket, so
     * only mutate keys used for lookup.
     */
    public void set(Class first, Class second) {
        this.first = first;
        this.second = second;
    }

    public String toString() {
        return new StringBuilder("MultiClassKey{").append("first=").append(this.first).append(", second=").append(this.second).append('}').toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiClassKey.class == o.getClass()) {
        	MultiClassKey that = (MultiClassKey) o;
            if (!this.first.equals(that.first)) {
                return false;
            } else {
                return this.second.equals(that.second);
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.first.hashCode();
        // 31*hash(first)+hash(second) makes order matter, so (A, B) and (B, A) usually hash
        // differently.
        result = 31 * result + this.second.hashCode();
        return result;
    }
}
