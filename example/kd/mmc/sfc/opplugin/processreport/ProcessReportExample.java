/*
 * Builds one linked sample of a production setup in the in-memory store and runs the process
 * report bill's audit or unaudit checks on it through ProcessReportOp and OperationRunner. The
 * constructor empties the store, then saves the materials, transaction type, manufacturing order,
 * its stock line, its operation route and the three report bills. run passes chosen bills to one
 * operation, with or without the processreportaudit variable, and returns the validators'
 * messages. The field objects are saved as they are, not copied, so a change made to them after
 * construction, as the tests make, is what later runs read.
 */
package kd.mmc.sfc.opplugin.processreport;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.validate.OperationRunner;
import kd.bos.entity.validate.ValidationMessage;
import kd.bos.servicehelper.SaveServiceHelper;

/**
 * Saves a small sample and runs the audit and unaudit operations of the process report bill on it
 * through {@link ProcessReportOp}, as the platform would, printing each message.
 */
public class ProcessReportExample {

    /** Transaction type of the order: procedure report, report pick, warning control, any line. */
    final DynamicObject transactionType = object(31).set("isprocedure", true).set("isreportpick", true)
            .set("reportcontrol", "A").set("reportcontrolrang", "C");
    /** Stock line: demand 100 less fixed scrap 4 for an order of 50; 12 issued, 2 returned. */
    final DynamicObject stockEntry = object(72).set("isbackflush", "B").set("issuemode", "A")
            .set("isbulkmaterial", false).set("iskeypart", false).set("qtytype", "A")
            .set("overissuecontrl", "A").set("lackraitioqty", new BigDecimal("15"))
            .set("workprocedureid", 51L).set("processseq", "1").set("oprno", "0010")
            .set("actissueqty", new BigDecimal("12")).set("rejectedqty", new BigDecimal("2"))
            .set("feedingqty", BigDecimal.ZERO).set("fixscrap", new BigDecimal("4")).set("demandqty", new BigDecimal("100"));
    /** Submitted bill reporting 2 more on an operation already reported 8: 19.2 must be issued. */
    final DynamicObject reportBill = object(81).set("billstatus", "B").set("ischargeoff", false);
    /** Audited bill whose milestone entry generated a report. */
    final DynamicObject milestoneBill = object(91).set("billstatus", "C").set("ischargeoff", false);
    /**
     * Id 92 is what generatedEntry's processentryid names, which ties the generated report to the
     * first line of milestoneBill.
     */
    final DynamicObject milestoneEntry = object(92).set("seq", 1).set("ismilestoneprocess", true);
    /** The report generated from the milestone entry, not charged off. */
    final DynamicObject generatedBill = object(95).set("billstatus", "C").set("ischargeoff", false);
    /**
     * The unaudit tests undo this link from either end (ischargeoff on generatedBill,
     * ischargeoffed here, or ismilestoneprocess on milestoneEntry) and expect no refusal.
     */
    final DynamicObject generatedEntry = object(96).set("processentryid", 92L).set("ischargeoffed", false);

    ProcessReportExample() {
        // The store is one static map, so without this clear every new sample, one per test, would
        // add another copy of each object and queries would return duplicate rows.
        SaveServiceHelper.clear();
        DynamicObject product = object(11).set("number", "P-100").set("name", "Gear housing").set("masterid", 11L);
        DynamicObject material = object(12).set("number", "M-200").set("name", "Steel bar").set("masterid", 12L);
        SaveServiceHelper.save("bd_material", product, material);
        SaveServiceHelper.save("mpdm_transactproduct", transactionType);

        // Base quantity 50 is the order quantity that the stock line's demand is spread over.
        DynamicObject orderEntry = object(42).set("baseqty", new BigDecimal("50"));
        DynamicObject order = object(41).set("billno", "MO-0001").set("transactiontype", transactionType);
        order.getDynamicObjectCollection("treeentryentity").add(orderEntry);
        SaveServiceHelper.save("pom_mftorder", order);

        // The stock bill holds the order line object itself, which ties its stock lines to that
        // order line.
        DynamicObject stock = object(71).set("orderentryid", orderEntry);
        // set returns the same stockEntry field, so the saved collection holds the object that
        // tests later change.
        stock.getDynamicObjectCollection("stockentry").add(stockEntry.set("materialid", material));
        SaveServiceHelper.save("pom_mftstock", stock);

        // The head unit keeps one decimal with half-up rounding, and the test row with lack ratio
        // 15.25 expects 15.3; the operation unit keeps no decimals.
        DynamicObject headUnit = object(21).set("precision", 1).set("precisionaccount", BigDecimal.ROUND_HALF_UP);
        DynamicObject oprUnit = object(22).set("precision", 0);
        DynamicObject technics = object(61);
        technics.getDynamicObjectCollection("oprentryentity").add(object(62).set("oprtotalreportqty", new BigDecimal("8"))
                .set("headqty", BigDecimal.ONE).set("headunit", headUnit)
                .set("operationqty", BigDecimal.ONE).set("oprunit", oprUnit));
        SaveServiceHelper.save("sfc_manftech", technics);

        reportBill.getDynamicObjectCollection("sumentry").add(object(82).set("seq", 1).set("oprentry", 62L)
                .set("completqty", new BigDecimal("2")).set("totalcompletqty", new BigDecimal("10"))
                .set("manufacturenun", "MO-0001").set("manufactureentryid", orderEntry).set("material", product)
                .set("opra", 51L).set("processseq", "1").set("oprno", "0010"));
        milestoneBill.getDynamicObjectCollection("sumentry").add(milestoneEntry);
        generatedBill.getDynamicObjectCollection("sumentry").add(generatedEntry);
        // All three bills share one entity name, so a query over report bills sees the generated
        // report next to the bill it came from.
        SaveServiceHelper.save("sfc_processreportbill", reportBill, milestoneBill, generatedBill);
    }

    private static DynamicObject object(long id) {
        // Every sample object gets its pk this way.
        return new DynamicObject().set("id", id);
    }

    /** Runs one operation of the bill through the operation plugin, with or without processreportaudit. */
    List<ValidationMessage> run(String operateKey, boolean processReportAudit, DynamicObject... bills) {
        OperateOption option = OperateOption.create();
        // When the flag is false the variable is not set at all, rather than set to "false".
        if (processReportAudit) {
            option.setVariableValue("processreportaudit", "true");
        }
        // Bills are wrapped in the order given, so a message's data entity index is the position
        // of its bill in bills.
        return OperationRunner.run(new ProcessReportOp(), operateKey, option, bills);
    }

    public static void main(String[] args) {
        // The constructor resets the store, so the runs below see only this sample.
        ProcessReportExample sample = new ProcessReportExample();
        System.out.println("audit: " + sample.run("audit", false, sample.reportBill));
        System.out.println("audit with processreportaudit: " + sample.run("audit", true, sample.reportBill));
        // Unaudit goes to milestoneBill, whose line has the generated report, not to reportBill.
        System.out.println("unaudit: " + sample.run("unaudit", false, sample.milestoneBill));
    }
}
