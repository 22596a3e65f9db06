/*
 * Defines the sign-in Api constant and a deprecated options value type. The static initializer
 * runs once, when the class is first used, and builds API under the name "Auth.GOOGLE_SIGN_IN_API"
 * with a GoogleSignInClientBuilder and a fresh client key, so that builder turns a
 * GoogleSignInOptions into a client. ApiOptions holds a boolean and a string set through
 * ApiOptionsBuilder, AuthClientBuilder is the code that casts its options to this type, and
 * defaultOptions is the instance built from an untouched builder.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

/**
 * Entry point for the Google Sign-In API.
 *
 */
public final class GoogleSignInApi
{
    public static final Api<GoogleSignInOptions> API;

    /**
     * Options handed to the client built by {@link AuthClientBuilder}.
     */
    @Deprecated
    public static final class ApiOptions implements Api.ApiOptions {
        public static final ApiOptions defaultOptions;

        public final boolean booleanOption;

        public final String stringOption;

        /**
         * Constructs ApiOptions for GoogleSignInApi.
         */
        @Deprecated
        public static final class ApiOptionsBuilder {
            public String stringOption;

            /**
             * Starts false, so a builder left untouched yields options with false and a null
             * string, which is what defaultOptions holds.
             */
            public Boolean booleanOption = false;

            public ApiOptionsBuilder() {
            }

            /**
             * Copies both fields from an existing ApiOptions into a new builder; a null argument
             * throws NullPointerException.
             */
            public ApiOptionsBuilder(ApiOptions apiOptions) {
                ApiOptions defaults = ApiOptions.defaultOptions;
                booleanOption = apiOptions.booleanOption;
                stringOption = apiOptions.stringOption;
            }
        }

        public ApiOptions(ApiOptionsBuilder apiOptionsBuilder) {
            // Unboxes the builder's Boolean, so a builder whose booleanOption was set to null
            // throws NullPointerException here.
            booleanOption = apiOptionsBuilder.booleanOption;
            stringOption = apiOptionsBuilder.stringOption;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ApiOptions)) {
                return false;
            }

            // Two options are equal when their booleans match and their strings are both null or
            // equal by String.equals.
            ApiOptions apiOptions = (ApiOptions) obj;

            //noinspection ConstantConditions
            return Objects.equal(null, null) &&
                    booleanOption == apiOptions.booleanOption &&
                    Objects.equal(stringOption, apiOptions.stringOption);
        }

        @Override
        public final int hashCode() {
            // Hashes the same two fields that equals compares, with a leading null slot, so equal
            // options hash alike. For the defaults (false, null), Arrays.hashCode gives 31 for the
            // null, then 31*31+1237 = 2198 for Boolean false, then 31*2198 = 68138.
            return Arrays.hashCode(new Object[]{null, booleanOption, stringOption});
        }

        static {
            ApiOptionsBuilder apiOptionsBuilder = new ApiOptionsBuilder();
            defaultOptions = new ApiOptions(apiOptionsBuilder);
        }

    }

    static {
        new Api.ClientKey<>();
        Api.ClientKey signInClientKey = new Api.ClientKey<>();
        AuthClientBuilder authClientBuilder = new AuthClientBuilder();
        GoogleSignInClientBuilder googleSignInClientBuilder = new GoogleSignInClientBuilder();
        Api<NoOptions> proxyApi = ProxyApi.API;
        API = new Api<>("Auth.GOOGLE_SIGN_IN_API", googleSignInClientBuilder, signInClientKey);
    }
}
