package kd.mmc.sfc.opplugin.processreport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import kd.bos.entity.validate.ValidationMessage;
import org.junit.jupiter.api.Test;

/** The audit and unaudit checks, run through the operation plugin on the example's sample. */
class ProcessReportOpTest {

    private final ProcessReportExample sample = new ProcessReportExample();

    private static void assertOnlyMessage(List<ValidationMessage> messages, ValidationMessage.Level level, String text) {
        assertEquals(1, messages.size(), messages::toString);
        assertEquals(level, messages.get(0).getLevel());
        assertEquals(0, messages.get(0).getDataEntityIndex());
        assertEquals(text, messages.get(0).getMessage());
    }

    @Test
    void auditOfUnderIssuedBillIsRefused() {
        assertOnlyMessage(sample.run("audit", false, sample.reportBill), ValidationMessage.Level.Error,
                "存在未完全领料的物料：工序汇报产品编码[P-100] 产品名称[Gear housing] 累计汇报数量[10]，"
                        + "物料编码[M-200] 物料名称[Steel bar]应领用[19.2]，实际领用[10.0]。");
    }

    @Test
    void unauditWithGeneratedReportIsRefused() {
        assertOnlyMessage(sample.run("unaudit", false, sample.milestoneBill), ValidationMessage.Level.Error,
                "第1行分录存在自动生成的工序汇报单，反审核失败。");
    }
}
