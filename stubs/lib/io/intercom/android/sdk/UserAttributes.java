// Stand-in for the Intercom chat SDK, written for this build: the attributes of the current user, which
// the stand-in client sends nowhere.
package io.intercom.android.sdk;

public final class UserAttributes {
    private UserAttributes() {
    }

    public static final class Builder {
        public Builder withName(String name) {
            return this;
        }

        public Builder withPhone(String phone) {
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes();
        }
    }
}
