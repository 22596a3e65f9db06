package signalr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies only in memory; the lock guards the list in both save and load.
 */
public final class MemoryCookieJar implements CookieJar {

    public ArrayList cookies = new ArrayList();
    public ReentrantLock lock = new ReentrantLock();

    @Override
    public final void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        lock.lock();

        try {
            for (Cookie cookie : cookies) {
                //Replace the cookie if already exist, or add the new cookie

                boolean replaceCookie = false;
                for (int i = 0; i < this.cookies.size(); i++) {
                    Cookie cookieInStorage = (Cookie) this.cookies.get(i);
                    // A stored cookie is replaced only when the name matches and it applies to this
                    // url; otherwise the new one is appended.
                    if (cookie.name().equals(cookieInStorage.name()) && cookieInStorage.matches(url)) {
                        this.cookies.set(i, cookie);
                        replaceCookie = true;
                        break;
                    }
                }

                if (!replaceCookie) {
                    this.cookies.add(cookie);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final List<Cookie> loadForRequest(HttpUrl url) {
        // Built fresh on each call, so callers cannot change the stored list through it.
        List<Cookie> validCookies = new ArrayList<>();
        lock.lock();
        try {
            List<Cookie> expiredCookies = new ArrayList<>();
            for (Cookie cookie : (ArrayList<Cookie>) this.cookies) {
                // Check if the cookie is out dated
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    expiredCookies.add(cookie);
                } else if (cookie.matches(url)) {
                    validCookies.add(cookie);
                }
            }
            this.cookies.removeAll(expiredCookies);
        } finally {
            lock.unlock();
        }

        return validCookies;
    }
}
