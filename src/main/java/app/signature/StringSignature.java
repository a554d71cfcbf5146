/*
 * Cache key wrapping a non-null string. Its digest input is the string's UTF-8 bytes, and equals
 * and hashCode follow the string, so two instances built from "12" are equal and hash alike.
 */
package app.signature;

import app.key.CacheKey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class StringSignature implements CacheKey {
    private final String signature;

    public StringSignature(String signature) {
        // Rejecting null here keeps equals, hashCode and updateDigest from failing later.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        } else {
            this.signature = signature;
        }
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(this.signature.getBytes("UTF-8"));
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && StringSignature.class == o.getClass()) {
            StringSignature that = (StringSignature)o;
            return this.signature.equals(that.signature);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.signature.hashCode();
    }

    public String toString() {
        return new StringBuilder("StringSignature{").append("signature='").append(this.signature).append('\'').append('}').toString();
    }

}
