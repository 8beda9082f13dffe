/*
 * Exposes a subscriber's Context so EventDispatcher can drop subscribers by identity.
 */
package com.pritavel.pet.eventbus;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
