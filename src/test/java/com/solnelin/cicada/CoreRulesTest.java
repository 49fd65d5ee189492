/*
 * Checks under Robolectric that a signed-in user and token survive dropped process state and are
 * gone after logout. The test writes the user and token, drops state, and reads them back through
 * TTCurrentUserManager and the global TTCacheManager cache. It then clears both and repeats the
 * drop and the reads.
 */
package com.solnelin.cicada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solnelin.cicada.common.cache.TTCacheManager;
import com.solnelin.cicada.user.TTCurrentUserManager;
import com.solnelin.cicada.user.TTUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.start();
    }

    @Test
    public void userAndTokenOutliveTheProcessUntilLogout() throws Exception {
        TTUserInfo user = new TTUserInfo();
        user.setUid(42);
        user.setNickname("小知");
        TTCurrentUserManager.setCurrentUser(user, "token-42");
        // The reads below pass only if the user and token were kept beyond what the dropped state
        // held.
        AppTestSupport.dropProcessState();

        assertEquals(42, TTCurrentUserManager.getCurrentUser().getUid());
        assertEquals("小知", TTCurrentUserManager.getCurrentUser().getNickname());
        assertEquals("token-42", TTCacheManager.getGlobalCache().getCache("token"));

        TTCurrentUserManager.clearCurrentUserAndToken();
        AppTestSupport.dropProcessState();
        assertNull(TTCurrentUserManager.getCurrentUser());
        // The token is held in the global cache under the key "token", so logout must clear that
        // entry as well as the user.
        assertNull(TTCacheManager.getGlobalCache().getCache("token"));
    }
}
