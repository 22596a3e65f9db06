/*
 * Packs an IdentityService and a listener or executor into one object that can serve as an RxJava
 * error consumer or as an IFetchPolicyExecutor. All fields are set once in the constructor and
 * read on each call.
 */
package com.selnenix.shiftapp.modules.login.service;

import com.selnenix.shiftapp.modules.login.listener.IAuthorizeListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPolicyExecutor;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoListener;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * accept sends kind 1 to the user info error handler and any other kind to the authorize error
 * handler. onExecute ignores kind and runs the IUserInfoFinishExecutor in argument.
 */
public final class IdentityCallbackDispatcher implements IFetchPolicyExecutor, Consumer
{
    public final int kind;
    public final Object owner;
    /**
     * This must hold an IAuthorizeListener or IUserInfoListener when used through accept, or an
     * IUserInfoFinishExecutor when used through onExecute, because each path casts it.
     */
    public final Object argument;

    public IdentityCallbackDispatcher(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void accept(final Object o) throws Throwable {
        switch (this.kind) {
            default: {
                final IdentityService identityService = (IdentityService)this.owner;
                final IAuthorizeListener authorizeListener = (IAuthorizeListener) this.argument;
                // o is the error reported by the Rx source, and it must be a Throwable.
                final Throwable t = (Throwable)o;
                IdentityService.handleAuthorizeError(identityService, authorizeListener, t);
                break;
            }
            case 1: {
                final IdentityService identityService2 = (IdentityService)this.owner;
                final IUserInfoListener userInfoListener = (IUserInfoListener)this.argument;
                final Throwable t2 = (Throwable)o;
                IdentityService.handleUserInfoError(identityService2, userInfoListener, t2);
                break;
            }
        }
    }

    /**
     * owner and kind go unused here, so only argument matters.
     */
    @Override
    public final void onExecute() {
        ((IUserInfoFinishExecutor)this.argument).onExecute();
    }
}
