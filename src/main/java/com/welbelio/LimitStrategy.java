/*
 * An abstract link in a chain: subclasses count uses, decide whether more are allowed, and report
 * their limit.
 */
package com.welbelio;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A usage limit; a chained next strategy can raise the limit.
 */
@ModuleAnnotation("location")
public abstract class LimitStrategy {
    protected LimitStrategy next;

    public abstract void addCount(int count);

    protected abstract boolean isAllowed();

    public abstract int getLimit();
}
