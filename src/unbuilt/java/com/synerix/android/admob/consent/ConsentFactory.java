/*
 * A zero-argument producer, shared through INSTANCE, that builds a new IndexedAction with 13 on
 * every produce call.
 */
package com.synerix.android.admob.consent;

import functions.Producer;

import runtime.ArityLambda;

import worker.IndexedAction;

public final class ConsentFactory extends ArityLambda implements Producer {
    public static final ConsentFactory INSTANCE = new ConsentFactory();

    public ConsentFactory() {
        // 0 is the arity passed to ArityLambda, matching produce taking no arguments.
        super(0);
    }

    @Override
    public Object produce() {
        return new IndexedAction(13);
    }
}
