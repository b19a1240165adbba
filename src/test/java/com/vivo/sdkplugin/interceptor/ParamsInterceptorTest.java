/*
 * Runs AuthenticChain with different argument sets and collects every code its callback passes
 * into results. An empty fourth or first string must yield 100; with all four filled the chain
 * reaches ServerInterceptor, which answers RESULT_REFUSED.
 */
package com.vivo.sdkplugin.interceptor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.sdkplugin.AuthenticChain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParamsInterceptorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each start adds its code here, so the list's order matches the order of the calls.
     */
    private final List<Integer> results = new ArrayList<>();

    @Test
    public void aMissingParameterGives100() {
        new AuthenticChain(context, "key", "app", "open", "", results::add).start();
        new AuthenticChain(context, "", "app", "open", "token", results::add).start();
        assertEquals(List.of(100, 100), results);
    }

    @Test
    public void fullParametersReachTheServerAndAreRefused() {
        new AuthenticChain(context, "key", "app", "open", "token", results::add).start();
        assertEquals(List.of(ServerInterceptor.RESULT_REFUSED), results);
    }
}
