package signalr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps cookies only in memory; the lock guards the list in both save and load.
 */
public final class MemoryCookieJar implements jf.l_2 {

    public ArrayList cookies = new ArrayList();
    public ReentrantLock lock = new ReentrantLock();

    @Override
    public final void a(jf.s_2 url, List<jf.k_2> cookies) {
        lock.lock();

        try {
            for (jf.k_2 cookie : cookies) {
                //Replace the cookie if already exist, or add the new cookie

                boolean replaceCookie = false;
                for (int i = 0; i < this.cookies.size(); i++) {
                    jf.k_2 cookieInStorage = (jf.k_2) this.cookies.get(i);
                    // A stored cookie is replaced only when field a matches and it applies to this
                    // url; otherwise the new one is appended.
                    if (cookie.a.equals(cookieInStorage.a) && cookieInStorage.a(url)) {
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
    public final List<jf.k_2> d(jf.s_2 url) {
        // Built fresh on each call, so callers cannot change the stored list through it.
        List<jf.k_2> validCookies = new ArrayList<>();
        lock.lock();
        try {
            List<jf.k_2> expiredCookies = new ArrayList<>();
            for (jf.k_2 cookie : (ArrayList<jf.k_2>) this.cookies) {
                // Check if the cookie is out dated
                if (cookie.c < System.currentTimeMillis()) {
                    expiredCookies.add(cookie);
                } else if (cookie.a(url)) {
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
