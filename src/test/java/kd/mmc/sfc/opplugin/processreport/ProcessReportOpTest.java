/*
 * Checks the audit and unaudit validators end to end, each test changing one field of a fresh
 * sample and counting or reading the messages that a run returns. JUnit Jupiter builds a new test
 * instance per test method by default, so each test gets its own ProcessReportExample, whose
 * constructor empties and refills the store. The parameterized tests read each CSV row as the
 * field values to set and the messages expected back.
 */
package kd.mmc.sfc.opplugin.processreport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.ValidationMessage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The audit and unaudit checks, run through the operation plugin on the example's sample. */
class ProcessReportOpTest {

    /**
     * A new sample per test instance, so one test's changes to its fields never reach the next
     * test.
     */
    private final ProcessReportExample sample = new ProcessReportExample();

    private static void assertOnlyMessage(List<ValidationMessage> messages, ValidationMessage.Level level, String text) {
        // The supplier prints all messages only when the count is wrong.
        assertEquals(1, messages.size(), messages::toString);
        assertEquals(level, messages.get(0).getLevel());
        // Index 0 is the first bill passed to run, here always the only one.
        assertEquals(0, messages.get(0).getDataEntityIndex());
        assertEquals(text, messages.get(0).getMessage());
    }

    /** Sets a field of a named part of the sample; "true" and "false" are set as booleans. */
    private void change(String part, String field, String value) {
        DynamicObject object;
        switch (part) {
            case "type":
                object = sample.transactionType;
                break;
            case "stock":
                object = sample.stockEntry;
                break;
            case "generatedBill":
                object = sample.generatedBill;
                break;
            case "generatedEntry":
                object = sample.generatedEntry;
                break;
            default:
                // Any part name not matched above, "milestoneEntry" included, changes
                // milestoneEntry.
                object = sample.milestoneEntry;
        }
        // Only the exact texts "true" and "false" become Boolean; anything else, such as "A", is
        // set as a String.
        object.set(field, value.matches("true|false") ? Boolean.valueOf(value) : value);
    }

    @Test
    void auditOfUnderIssuedBillIsRefused() {
        // Required 19.2 against actual 10.0 (12 issued less 2 rejected); the reported total in the
        // text is the line's totalcompletqty of 10.
        assertOnlyMessage(sample.run("audit", false, sample.reportBill), ValidationMessage.Level.Error,
                "存在未完全领料的物料：工序汇报产品编码[P-100] 产品名称[Gear housing] 累计汇报数量[10]，"
                        + "物料编码[M-200] 物料名称[Steel bar]应领用[19.2]，实际领用[10.0]。");
    }

    @Test
    void unauditWithGeneratedReportIsRefused() {
        assertOnlyMessage(sample.run("unaudit", false, sample.milestoneBill), ValidationMessage.Level.Error,
                "第1行分录存在自动生成的工序汇报单，反审核失败。");
    }

    @ParameterizedTest
    @CsvSource({"A, Warning", "B, Error"})
    void auditWithOptionFollowsReportControl(String reportcontrol, ValidationMessage.Level level) {
        // With the option set, report control A expects one Warning and B one Error; the count
        // stays one either way.
        sample.transactionType.set("reportcontrol", reportcontrol);
        List<ValidationMessage> messages = sample.run("audit", true, sample.reportBill);
        assertEquals(1, messages.size(), messages::toString);
        assertEquals(level, messages.get(0).getLevel());
    }

    @ParameterizedTest
    @CsvSource({"A, stock, isbackflush, A, 1", "A, stock, isbackflush, B, 0", "B, stock, iskeypart, true, 1",
            "B, stock, iskeypart, false, 0", "C, stock, isbulkmaterial, true, 0", "C, stock, issuemode, C, 0",
            "C, type, isprocedure, false, 0", "C, type, isreportpick, false, 0"})
    void auditChecksOnlyTheStockLinesOfItsRange(String range, String part, String field, String value, int checked) {
        sample.transactionType.set("reportcontrolrang", range);
        change(part, field, value);
        assertEquals(checked, sample.run("audit", false, sample.reportBill).size());
    }

    @ParameterizedTest
    @CsvSource({"B, A, 15, 0, 100.0", "A, B, 15, 0, 15.0", "A, B, 25, 0, 19.2", "A, A, 15, 9.2,",
            "A, B, 15.25, 0, 15.3"})
    void auditRequiresTheQuantityOfTheUsageType(String qtytype, String overissuecontrl, BigDecimal lackraitioqty,
                                                BigDecimal feedingqty, String required) {
        sample.stockEntry.set("qtytype", qtytype).set("overissuecontrl", overissuecontrl)
                .set("lackraitioqty", lackraitioqty).set("feedingqty", feedingqty);
        List<ValidationMessage> messages = sample.run("audit", false, sample.reportBill);
        if (required == null) {
            assertTrue(messages.isEmpty(), messages::toString);
        } else {
            assertEquals(1, messages.size(), messages::toString);
            // Only the tail is compared, so the product and material parts of the text do not
            // matter here.
            assertTrue(messages.get(0).getMessage().endsWith("应领用[" + required + "]，实际领用[10.0]。"), messages::toString);
        }
    }

    @Test
    void auditSkipsBillsThatAreNotSubmitted() {
        // Status C in place of the sample's B marks the bill as not submitted.
        sample.reportBill.set("billstatus", "C");
        assertTrue(sample.run("audit", false, sample.reportBill).isEmpty());
    }

    @Test
    void eachCheckRunsOnlyForItsOwnOperateKey() {
        // Each bill that fails its own check passes the other operation with no message.
        assertTrue(sample.run("unaudit", false, sample.reportBill).isEmpty());
        assertTrue(sample.run("audit", false, sample.milestoneBill).isEmpty());
    }

    @ParameterizedTest
    @CsvSource({"generatedBill, ischargeoff, true", "generatedEntry, ischargeoffed, true",
            "milestoneEntry, ismilestoneprocess, false"})
    void unauditIsNotBlockedByChargedOffReportsOrOtherEntries(String part, String field, String value) {
        // Each row breaks exactly one link between the milestone line and its generated report,
        // and any one of them is enough for unaudit to pass.
        change(part, field, value);
        assertTrue(sample.run("unaudit", false, sample.milestoneBill).isEmpty());
    }
}
