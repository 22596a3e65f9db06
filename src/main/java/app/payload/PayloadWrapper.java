/*
 * Holds one delegate object, and each interface method casts it to the single type that method
 * needs. The Bundle accessors read and write fixed keys. The g, q and s callbacks update an s_2
 * client under its lock m, and a few other methods pass their arguments straight to the delegate.
 * The xc operations (a, h, l, m, n, o, v) share one pipeline: simplifySpecial short-circuits
 * flagged operands, copyOrNull gives a private context, prepareOperand adjusts each operand, the
 * delegate computes, then finishResult or simplifyResult merges the copy's flags back into the
 * caller's context. Which constructor runs decides which methods can succeed.
 */
package app.payload;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import g6.h3_2;
import g6.j7_2;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

import v4.g1_2;
import v4.s_2;

/**
 * Wraps a single delegate object; which of the implemented methods may be called depends on
 * the delegate's type.
 */
public final class PayloadWrapper
  implements g1_2, v4.c_2, h3_2, q8.a_2, com.onesignal.j, xc.k_2 {

  /**
   * A method whose cast does not match the delegate's runtime type throws ClassCastException, so a
   * wrapper only serves the methods fitting what its constructor stored.
   */
  public Object delegate;

  public PayloadWrapper(Object delegate) {
    this.delegate = delegate;
  }

  /**
   * Operations work on this copy so flags raised during the computation land there first and are
   * merged into the caller's context afterwards; a null context stays null, which turns off all
   * flag handling downstream.
   */
  public static xc.c_2 copyOrNull(xc.c_2 operand) {
    return operand != null ? operand.g() : null;
  }
  
  /**
   * Passes false for both collect and resolveDecTerm, so the collecting steps in simplifyResult
   * never run on this path.
   */
  public final Object finishResult(Object raw, xc.c_2 original, xc.c_2 copy) {
    return simplifyResult(raw, original, copy, false, false);
  }
  
  /**
   * Flags are merged only when the caller's context has g set; the result is then checked in
   * order: flagged raw values, then the M0 case, then the sign of p().n(raw).
   */
  public final Object simplifyResult(Object raw, xc.c_2 original, xc.c_2 copy, boolean collect, boolean resolveDecTerm) {
    int xFlags = p().b(raw);
    
    if (original != null && copy != null && original.g) {
      // Carry the working context's flags over to the caller's context.
      if (!copy.l()) {
        // When copy.l() is false, bit 0x20 is cleared before the merge; for example copy.l 0x24
        // becomes 0x04.
        copy.p(copy.l & ~0x20);
      }

      original.p(original.l | copy.l);

      // Flag 4 on the copy additionally sets all four low bits (0xf) on the caller's context.
      if ((copy.l & 4) != 0) {
        original.p(original.l | 0xf);
      }
    }
    
    // A raw value carrying any of flags 2, 4 or 8 is returned without further work.
    if ((xFlags & 0xe) != 0) {
      return raw;
    }
    
    xc.f xFinal = p().h(raw).g();
    
    // When M0 holds, resolveDecTerm rebuilds the value from xFinal and p().n(raw) with no flags;
    // otherwise the result is the delegate's o() of p().f() under the caller's context.
    if (xFinal.M0()) {
      if (resolveDecTerm) {
        return p().a(xFinal, p().n(raw), 0);
      } else {
        return ((xc.k_2) this.delegate).o(p().f(), original);
      }
    } else if (resolveDecTerm) {
      return raw;
    }
    
    xc.f yVal = p().n(raw);
    // Positive p().n path: without a precision context the value is rebuilt through p().i with a
    // second part of 0, keeping the raw flags.
    if (yVal.N0() > 0) {
      xc.i_2 yExp = xc.i_2.y(yVal);
      if (original == null || !original.o()) {
        xc.f t = p().i(xFinal, yExp);
        return p().a(t, xc.f.L(0), xFlags);
      }
      // If the context's b check rejects yVal, raw comes back unchanged.
      if (!original.b(yVal)) {
        return raw;
      }
      // base is the context's b plus p().c(xFinal); when it is positive and at least yExp, the
      // same rebuild as above applies.
      xc.i_2 base = xc.i_2.y(original.b);
      base.E(p().c(xFinal));
      if (base.K() > 0 && base.compareTo(yExp) >= 0) {
        xc.f t = p().i(xFinal, yExp);
        return p().a(t, xc.f.L(0), xFlags);
      }
      if (collect) {
        xc.f t = xc.n_2.e(xFinal, yExp, p().l(), null, null, null);
        raw = p().a(t, yExp.s(), xFlags);
      }
    } else if (collect && yVal.N0() < 0) {
      xc.i_2 yExp = xc.i_2.y(yVal);
      xc.f t = xc.n_2.e(xFinal, yExp, p().l(), null, null, new xc.i_2(0));
      raw = p().a(t, yExp.s(), xFlags);
    }
    return raw;
  }

  @Override
  public final Object a(Object x, Object y, xc.c_2 cfg) {
      // Same pipeline as the other xc operations, except for the special handling when p().d of
      // either prepared operand is 0.
      Object zSpec = simplifySpecial(x, y, cfg);
      if (zSpec != null) {
        return zSpec;
      }
      xc.c_2 cw = PayloadWrapper.copyOrNull(cfg);
      Object X = PayloadWrapper.this.prepareOperand(x, cw);
      Object yy = PayloadWrapper.this.prepareOperand(y, cw);
      
      boolean xZero = PayloadWrapper.this.p().d(X) == 0;
      boolean yZero = PayloadWrapper.this.p().d(yy) == 0;
      
      Object zRaw;

      xc.k_2 math = (xc.k_2) this.delegate;
      // Both operands reporting 0 yield o() of p().f(); one reporting 0 yields o() of the other
      // operand. These calls go through this wrapper's o, which runs its own simplifySpecial and
      // context copy.
      if (xZero) {
        zRaw = PayloadWrapper.this.o(yZero ? math.o(p().f(), cw) : yy, cw);
      } else {
        if (yZero) {
          zRaw = PayloadWrapper.this.o(X, cw);
        } else {
          zRaw = math.f(X, yy, cw, true);
        }
      }
      return PayloadWrapper.this.finishResult(zRaw, cfg, cw);
  }

  @Override
  public final boolean b() {
    // Lets callers tell a stored notification id from the 0 that r returns when the key is absent.
    return ((Bundle) delegate).containsKey("android_notif_id");
  }

  @Override
  public final int c(Object xP, Object yP) {
    return ((xc.k_2) this.delegate).c(xP, yP);
  }

  @Override
  public final Long d() {
    // Bundle.getLong returns 0 for a missing key, so the boxed result is never null.
    return ((Bundle) delegate).getLong("timestamp");
  }

  @Override
  public final boolean e() {
    return ((Bundle) delegate).getBoolean("is_restoring", false);
  }

  @Override
  public final Object f(Object x1, Object x2, xc.c_2 y1, boolean y2) {
    // The boolean argument is ignored; the call is the same as a(x1, x2, y1).
    return this.a(x1, x2, y1);
  }

  @Override
  public void g(Bundle bundle) {
    ((s_2) delegate).m.lock();
    try {
      s_2 wrapper = (s_2) delegate;
      Bundle hint = wrapper.i;
      if (hint == null) {
        wrapper.i = bundle;
      } else if (bundle != null) {
        hint.putAll(bundle);
      }
      wrapper.j = t4.b_2.v;
      s_2.k(wrapper);
    } finally {
      ((s_2) delegate).m.unlock();
    }
  }

  @Override
  public final Object h(Object x, xc.c_2 y) {
    
    Object zSpec = PayloadWrapper.this.simplifySpecial(x, x, y);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yNew = PayloadWrapper.copyOrNull(y);
    
    Object X = PayloadWrapper.this.prepareOperand(x, yNew);
    
    // Single-operand form, so simplifySpecial receives x as both operands.
    Object op_raw = ((xc.k_2) this.delegate).h(X, yNew);
    
    return PayloadWrapper.this.finishResult(op_raw, y, yNew);
  }

  @Override
  public final void i(String name, int status, Throwable error, byte[] response, Map headers) {
    ((j7_2) delegate).l(name, status, error, response, headers);
  }

  @Override
  public final Object j() {
    // Returns the wrapped Bundle object itself.
    return (Bundle) delegate;
  }

  @Override
  public final void k(z4.a_2 result) {
    // D0 on the status wins, then a non-null u field picks u4.e_2, and any other status falls to
    // u4.a_2.
    Status status = ((c6.g_2) result).r;
    if (status.D0()) {
      ((l6.m_2) this.delegate).b(new c6.f(0));
      return;
    }
    if (status.u != null) {
      ((l6.m_2) this.delegate).a(new u4.e_2(status));
      return;
    }
    ((l6.m_2) this.delegate).a(new u4.a_2(status));
  }

  @Override
  public final Object l(Object xObj, Object yObj, xc.c_2 cfg) {
    Object zSpec = simplifySpecial(xObj, yObj, cfg);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yOpts = copyOrNull(cfg);
    
    Object X = prepareOperand(xObj, yOpts);
    Object Y = prepareOperand(yObj, yOpts);
    
    Object op_raw = ((xc.k_2) this.delegate).l(X, Y, yOpts);
    
    // The only operation that asks simplifyResult to collect.
    return simplifyResult(op_raw, cfg, yOpts, true, false);
  }

  @Override
  public final Object m(Object xO, Object yO, xc.c_2 cfg) {
    Object zSpec = simplifySpecial(xO, yO, cfg);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yCopy = copyOrNull(cfg);
    Object X = prepareOperand(xO, yCopy);
    Object Y = prepareOperand(yO, yCopy);

    Object op_raw = ((xc.k_2) this.delegate).m(X, Y, yCopy);
    return finishResult(op_raw, cfg, yCopy);
  }

  @Override
  public final Object n(Object xParam, Object yExp, xc.c_2 y) {
    
    Object zSpec = simplifySpecial(xParam, xParam, y);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yNew = PayloadWrapper.copyOrNull(y);
    
    Object X = PayloadWrapper.this.prepareOperand(xParam, yNew);
    Object Y = PayloadWrapper.this.prepareOperand(yExp, yNew);
    
    // A second, independent copy is used so that running o() on Y cannot raise flags on yNew.
    xc.c_2 yNewMod = 
        yNew == null
           ? null
           : yNew.g();

    // Run the second operand through o() on a separate copy of the context;
    // if that raises flag 4 the result is made by makeZero.
    ((xc.k_2) delegate).o(Y, yNewMod);

    // If that check raised flag 4, the whole result becomes makeZero under the caller's original
    // context.
    if (yNewMod != null && (yNewMod.l & 4) != 0) {
      return PayloadWrapper.this.makeZero(y);
    }

    Object op_raw = ((xc.k_2) this.delegate).n(X, Y, yNew);

    // Passes resolveDecTerm true, so when M0 fails the raw result is returned without the p().n
    // reworking.
    return PayloadWrapper.this.simplifyResult(op_raw, y, yNew, false, true);
  }

  @Override
  public final Object o(Object value, xc.c_2 config) {
    
    Object zSpec = PayloadWrapper.this.simplifySpecial(value, value, config);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yCopy = PayloadWrapper.copyOrNull(config);
    
    Object X = PayloadWrapper.this.prepareOperand(value, yCopy);

    Object op_raw = ((xc.k_2) this.delegate).o(X, yCopy);

    return PayloadWrapper.this.finishResult(op_raw, config, yCopy);
  }

  @Override
  public final xc.l_2 p() {
    // Every xc method depends on this call, so all of them need an xc.k_2 delegate.
    return ((xc.k_2) this.delegate).p();
  }

  @Override
  public final void q(t4.b_2 result) {
    ((s_2) this.delegate).m.lock();
    try {
      s_2 client = (s_2) this.delegate;
      // Stores the result and runs s_2.k while holding the client's lock.
      client.j = result;
      s_2.k(client);
    } finally {
      ((s_2) this.delegate).m.unlock();
    }
  }

  @Override
  public final Integer r() {
    // getInt returns 0 when the key is absent; b() tells that apart.
    return ((Bundle) delegate).getInt("android_notif_id");
  }

  @Override
  public final void s(int cause, boolean flag) {
    ((s_2) this.delegate).m.lock();
    try {
      s_2 client = (s_2) this.delegate;
      // Only the first suspension after a result with E0 set is reported to e; example: a second
      // call while l is already true takes the else branch, clears l and calls s_2.j.
      boolean notifySuspended = false;
      if (!client.l) {
        t4.b_2 result = client.k;
        if (result != null && result.E0()) {
          notifySuspended = true;
        }
      }
      if (notifySuspended) {
        client.l = true;
        client.e.onConnectionSuspended(cause);
      } else {
        client.l = false;
        s_2.j(client, cause, flag);
      }
    } finally {
      ((s_2) this.delegate).m.unlock();
    }
  }

  @Override
  public final String t(String key) {
    // The key argument is not used; the value always comes from "json_payload".
    return ((Bundle) delegate).getString("json_payload");
  }

  @Override
  public final void u(Long x) {
    ((Bundle) delegate).putLong("timestamp", x);
  }

  @Override
  public final Object v(Object xv, xc.c_2 yc) {
    
    Object zSpec = simplifySpecial(xv, xv, yc);
    if (zSpec != null) {
      return zSpec;
    }
    
    xc.c_2 yw = copyOrNull(yc);
    Object X = PayloadWrapper.this.prepareOperand(xv, yw);
    
    Object op_raw = ((xc.k_2) this.delegate).v(X, yw);
    return PayloadWrapper.this.finishResult(op_raw, yc, yw);
  }

  @Override
  public final void w(Bundle bundle) {
    ((l8.a_2) delegate).c("clx", "_ae", bundle);
  }

  @Override
  public final void x(String str) {
    ((Bundle) delegate).putString("json_payload", str);
  }

  /**
   * Returns the operand unchanged unless the context has a precision and the operand's digit
   * count exceeds it; then the operand is passed through o() on a flag-collecting copy of the
   * context, and the copy's flags decide which flags the caller's context receives and
   * whether a replacement value is built.
   */
  public Object prepareOperand(Object param, xc.c_2 cw) {
    // Without a context, or when o() is false, operands pass through unchanged.
    if (cw == null || !cw.o()) {
      return param;
    }
    
    int xFlags = p().b(param);
    
    if ((xFlags & 0xe) != 0) {
      return param;
    }
    
    xc.i_2 w = xc.i_2.y(cw.b);

    xc.f var = p().h(param).g();
    xc.i_2 vExp = p().c(var);

    // c is a separate context built from another copy, so o() below records its flags on c rather
    // than cw.
    xc.c_2 yx = cw.g();
    xc.c_2 c = new xc.c_2(yx.a, yx.b, yx.c, yx.d, yx.e,
                                  yx.l, yx.f_3, true,
                                  yx.h, yx.i, yx.j, 0);
    
    // Example: with cw.b 5 and a p().c value of 3 the operand is returned unchanged; only values
    // above cw.b are passed through o().
    if (vExp.compareTo(w) <= 0) {
      return param;
    }

    Object vRaw = ((xc.k_2) this.delegate).o(param, c);
    
    // Flag 1 on c raises 0x103 on cw and flag 2 raises 2, both only when cw.g is set.
    if ((c.l & 1) != 0 && cw.g) {
      cw.p(cw.l | 0x103);
    }
    
    if ((c.l & 2) != 0 && cw.g) {
      cw.p(cw.l | 2);
    }
    
    if ((c.l & 0x10) != 0) {
      // The sign is taken from bit 1 of the operand's own flags, not from the reduced value.
      int sign = (xFlags & 1) != 0 ? 1 : 0;

      cw.p(cw.l | 0x100);
      int kind = cw.i;
      if (cw.g) {
        cw.p(cw.l | 0x13);
      }

      // For these i values (7 only with sign set, 8 only without) the replacement is built from
      // p().i(1, cw.b) and t0 with 1, with cw.m() after z() and E(x) as its second part; any other
      // case gives a zero pair flagged sign | 2.
      if (cw.o() && cw.f_3 && (kind == 3 || kind == 10 || kind == 11 || kind == 9 || kind == 7 && sign != 0 ||
                        kind == 8 && sign == 0)) {
        xc.f.L(0);
        xc.i_2 x = xc.i_2.y(cw.b);
        xc.f t = p().i(xc.f.L(1), x).t0(xc.f.L(1));
        xc.i_2 e = xc.i_2.y(cw.m());
        e.z();
        e.E(x);
        vRaw = p().a(t, e.s(), sign);
      } else {
        p().j();
        vRaw = p().a(xc.f.L(0), xc.f.L(0), sign | 2);
      }
    }
    
    return vRaw;
  }
  
  /**
   * Reduces the operand's value against the context precision (when there is one) and returns
   * it with flag 4 set and flag 1 kept; an operand that already has flag 4 and needs no
   * reduction is returned as it is.
   */
  public Object clampToPrecision(Object x, xc.c_2 cw) {
    xc.f wRounded = p().h(x).g();
    
    boolean changed = false;
    // Values with M0 set, or with no precision context, are never reduced.
    if (!wRounded.M0() && cw != null && cw.o()) {
      xc.f unit = xc.f.L(1);
      xc.f w = p().i(unit, xc.i_2.y(cw.b));
      
      // When the value is at least p().i(1, cw.b) it is replaced by h0 of that bound, and changed
      // forces a rebuilt result.
      if (wRounded.compareTo(w) >= 0) {
        wRounded = wRounded.h0(w);
        changed = true;
      }
    }
    
    int xFlags = p().b(x);
    if (!changed && (xFlags & 4) != 0) {
      return x;
    }
    // & binds before |, so this is (xFlags & 1) | 4: flags 0x9 give 5, flags 0x8 give 4.
    int sticky = xFlags & 1 | 4;
    return p().a(wRounded, xc.f.L(0), sticky);
  }
  
  /**
   * Returns the first operand carrying flag 8 (raising flag 0x40 on the context), else the
   * first carrying flag 4, passed through clampToPrecision; null if neither operand has them.
   */
  public Object simplifySpecial(Object x, Object y, xc.c_2 config) {
    int xFlags = p().b(x);
    int yFlags = p().b(y);

    // Flag 8 is checked on both operands before flag 4: x with flag 4 and y with flag 8 returns
    // y's clamped value.
    if ((xFlags & 8) != 0) {
      if (config != null && config.g) {
        config.p(config.l | 0x40);
      }
      return clampToPrecision(x, config);
    }

    if ((yFlags & 8) != 0) {
      if (config != null && config.g) {
        config.p(config.l | 0x40);
      }
      return clampToPrecision(y, config);
    }

    if ((xFlags & 4) != 0) {
      return clampToPrecision(x, config);
    }

    if ((yFlags & 4) != 0) {
      return clampToPrecision(y, config);
    }
    
    return null;
  }

  /**
   * Raises 0x40 when the context has g set and returns a zero pair carrying flag 4.
   */
  public final Object makeZero(xc.c_2 c) {
    p().j();
    if (c != null && c.g) {
      c.p(c.l | 0x40);
    }
    return p().a(xc.f.L(0), xc.f.L(0), 4);
  }

  /**
   * 7 wraps an empty Bundle, 8 an empty list, any other value an asynchronous Handler on the
   * main looper.
   */
  public PayloadWrapper(int kind) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
          InvocationTargetException {
    if (kind != 7) {
      if (kind != 8) {
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        // From API 28 Handler.createAsync exists; earlier levels reach the three-argument
        // constructor by reflection, passing true for its boolean parameter.
        if (Build.VERSION.SDK_INT >= 28) {
          handler = Handler.createAsync(mainLooper);
        } else {
          try {
            handler = (Handler) Handler.class
                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                    .newInstance(mainLooper, null, Boolean.TRUE);
          } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // If reflection cannot reach that constructor, a plain Handler on the main looper is
            // used instead.
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            handler = new Handler(mainLooper);
          } catch (InvocationTargetException e) {
            // The wrapped exception is unwrapped so callers see the constructor's own
            // RuntimeException or Error.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
              throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
              throw (Error) cause;
            }
            throw new RuntimeException(cause);
          }
        }
        delegate = handler;
        return;
      }
      delegate = new ArrayList<>();
      return;
    }
    delegate = new Bundle();
  }

  /**
   * Used by the lock-guarded callbacks g, q and s, which all cast the delegate to s_2.
   */
  public PayloadWrapper(s_2 client) {
    delegate = client;
  }
}
