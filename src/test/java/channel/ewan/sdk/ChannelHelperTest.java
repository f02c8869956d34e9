/*
 * Checks that ChannelHelper reads the device ids from the MdidSdk supplier into CabbageSDKAPP and
 * passes one text summary to its callback.
 */
package channel.ewan.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.supplier.IdSupplier;
import com.jedi.cabbagesdk.base.CabbageSDKAPP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

    @Test
    public void suppliedIdsAreStoredAndSummarised() {
        List<String> summaries = new ArrayList<>();
        // With no supplier set, nothing is stored and the callback never runs. oaid is cleared
        // first so that a value left by another test cannot pass the assertNull.
        MdidSdk.setIdSupplier(null);
        CabbageSDKAPP.oaid = null;
        new ChannelHelper(summaries::add).getDeviceIds(RuntimeEnvironment.getApplication());
        assertNull(CabbageSDKAPP.oaid);
        assertEquals(0, summaries.size());

        MdidSdk.setIdSupplier(new IdSupplier() {
            public String getOAID() { return "oa-1"; }
            public String getVAID() { return "va-2"; }
            public String getAAID() { return "aa-3"; }
        });
        new ChannelHelper(summaries::add).getDeviceIds(RuntimeEnvironment.getApplication());
        assertEquals("oa-1", CabbageSDKAPP.oaid);
        assertEquals("va-2", CabbageSDKAPP.vaid);
        assertEquals("aa-3", CabbageSDKAPP.aaid);
        // The summary is one string, with support first and each entry on its own "name: value"
        // line ending in a newline.
        assertEquals(List.of("support: true\nOAID: oa-1\nVAID: va-2\nAAID: aa-3\n"), summaries);
        // The supplier is static, so it is cleared here to let later tests start without one.
        MdidSdk.setIdSupplier(null);
    }
}
