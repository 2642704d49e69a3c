/*
 * On the audit operation, checks that material has been fully issued before a submitted process
 * report is approved. Summary entries of bills in status B are gathered with their bill index. A
 * chain of DataSet joins then links each entry to its manufacture order entry and transaction type
 * flags, and to the stock lines that match its order entry, operation, process sequence and
 * operation number. It also adds the operation's technics quantities and precisions, and the
 * product and stock material codes. Rows that pass the control range rules go to
 * verifyFullyIssued, which adds a warning or error to the owning bill. getSelectProperties
 * supplies the aliased columns every join keys on.
 */
package kd.mmc.sfc.opplugin.processreport.validator;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class ProcessReportAuditValidator extends AbstractValidator {

    @Override
    public void validate() {
        // Only the audit operation key triggers a check; any other key falls through to the empty
        // default and leaves the bills without messages.
        String operateKey = this.getOperateKey();
        switch (operateKey) {
            //审核校验
            case "audit":
                transactionTypeCheck();
                break;
            default:
        }
    }

    /**
     * Reads the in-memory bills only to collect ids; every quantity compared later is read back by
     * the queries below, and each DataSet is closed in the finally block matching its try.
     */
    private void transactionTypeCheck() {
        //待查询的所有汇总分录id
        HashSet<Long> entryIDs = new HashSet<>();
        //获取工单报工单上所有的不为空的工单信息
        HashSet<Long> orderF7Ids = new HashSet<>();

        //汇总分录id与所在单据下标的对应关系
        Map<Long, Integer> mapping = new HashMap<>();
        // dataEntities is the validator's inherited bill array; the loop index is stored in
        // mapping so messages can later be attached to the right bill, and null slots are skipped.
        for (int index = 0; index < dataEntities.length; index++) {
            if (dataEntities[index] != null) {
                DynamicObject dataEntity = dataEntities[index].getDataEntity();
                //只校验已提交状态的单据
                String billstatus = dataEntity.getString("billstatus");
                // Bills in any other status add no entry ids, so none of their entries can reach
                // the checks.
                if ("B".equals(billstatus)) {
                    DynamicObjectCollection sumentrys = dataEntity.getDynamicObjectCollection("sumentry");
                    for (int sumIndex = 0; sumIndex < sumentrys.size(); sumIndex++) {
                        DynamicObject dynamicObject = sumentrys.get(sumIndex);
                        if (dynamicObject != null) {
                            // The primary key is cast straight to Long, so summary entries are
                            // expected to use Long ids.
                            Long entryid = (Long) dynamicObject.getPkValue();
                            DynamicObject manufactureentryid = dynamicObject.getDynamicObject("manufactureentryid");
                            // An entry without a manufacture order entry still has its id
                            // recorded, but contributes no order entry id to the order and stock
                            // queries.
                            if (manufactureentryid != null) {
                                orderF7Ids.add((Long) manufactureentryid.getPkValue());
                            }
                            entryIDs.add(entryid);
                            // If the same entry id occurs in more than one bill, the later bill
                            // index overwrites the earlier one, so a message goes to the last such
                            // bill.
                            mapping.put(entryid, index);
                        }
                    }
                }
            }
        }
        QFilter entryIdFilter = new QFilter("sumentry.id", "in", entryIDs);
        // Report entries, with the aliases from getSelectProperties, form the left side of the
        // main join; the outermost finally closes this DataSet.
        DataSet processReports = QueryServiceHelper.queryDataSet("query_sfc_processreportbill",
                "sfc_processreportbill",
                getSelectProperties("sfc_processreportbill"),
                new QFilter[]{entryIdFilter}, null);
        try {
            DataSet result = null;
            // Order entries are filtered by the manufacture entry ids gathered above, so only
            // orders referenced by the submitted bills are read.
            QFilter qFilter = new QFilter("treeentryentity.id", "in", orderF7Ids);


            //生产工单
            DataSet ds = QueryServiceHelper.queryDataSet("query_pom_mftorder",
                    "pom_mftorder",
                    getSelectProperties("pom_mftorder"), new QFilter[]{qFilter}, "");

            try {
                HashSet<Long> transactiontypeIds = new HashSet<Long>();
                // The transaction type ids are read from a copy so ds stays unread for the join
                // with the transaction types below.
                DataSet copyDS = ds.copy();
                while (copyDS.hasNext()) {
                    Row next = copyDS.next();
                    transactiontypeIds.add(next.getLong("transactiontype"));
                }

                //根据工单上交易类型id查询交易类型关联的数据
                QFilter transactionTypeFilter = new QFilter("id", "in", transactiontypeIds);
                // Queries the transaction types found on the orders, with the columns listed under
                // the mpdm_omtransactproduct key; id is the key matched against the order's
                // transactiontype.
                DataSet transactiontypeIdRows = QueryServiceHelper.queryDataSet("query_transactiontype",
                        "mpdm_transactproduct",
                        getSelectProperties("mpdm_omtransactproduct"),
                        new QFilter[]{transactionTypeFilter}, "");
                // The order rows first gain the transaction type flags and are then joined to the
                // report entries on manufactureentryid = entryId, so result carries each report
                // entry's quantities with its order's baseqty and control settings.
                try {
                    //基于过程报工及是否可报工关联出来的数据
                    DataSet orderRows = ds.join(transactiontypeIdRows).
                            select(new String[]{"billno", "baseqty", "isprocedure", "isreportpick", "reportcontrol", "reportcontrolrang" , "entryId"}).
                            on("transactiontype", "id").
                            finish();

                    //关联出工单的id和分录id的数据，相当于这里已经关联了交易类型以及是否可报工
                    result = processReports.
                            join(orderRows).
                            select(new String[]{"entryid", "oprentryid", "manufactureentryid", "completqty",
                                    "baseqty", "isprocedure", "isreportpick", "reportcontrol", "reportcontrolrang",
                                    "masterid", "opra", "processseq", "oprno","totalcompletqty"}).
                            on("manufactureentryid", "entryId").
                            finish();
                } finally {
                    // transactiontypeIdRows is closed once both joins have been built from it.
                    transactiontypeIdRows.close();
                }
                //只有关联为是否过程报工=true，且是否可报工=true才允许进入到最终的检查逻辑中
                DataSet reportRows = result.where("isprocedure=true").where("isreportpick=true");

                //校验逻辑按照物料/资源检查
                final DataSet stockRows = QueryServiceHelper.queryDataSet("query_pom_mftstock",
                        "pom_mftstock",
                        getSelectProperties("pom_mftstock"), new QFilter[]{new QFilter("orderentryid.id", "in", orderF7Ids)}, "");
                // The join below matches the filtered report rows to stock lines on four keys, so
                // a stock line counts only if it has the same order entry, operation, process
                // sequence and operation number as the report entry.
                try {
                    //生产备料分录上的数据
                    final DataSet stock = reportRows.join(stockRows).
                            select(new String[]{"entryid", "oprentryid", "manufactureentryid",
                                    "completqty", "baseqty", "isprocedure", "isreportpick", "reportcontrol", "reportcontrolrang",
                                    "masterid", "stockMasterId", "isbackflush", "issuemode", "isbulkmaterial", "iskeypart",
                                    "overissuecontrl", "lackraitioqty", "qtytype", "actissueqty", "rejectedqty",
                                    "feedingqty", "fixscrap", "demandqty" , "totalcompletqty"}).
                            on("manufactureentryid", "orderentryid").
                            on("opra", "stockworkprocedureid").
                            on("processseq", "stockprocessseq").
                            on("oprno","stockoprno").
                            finish();
                    //获取所有工序并去重，后续获取工艺，里面包含了精度、生产数量、工序总汇报数量等值
                    DataSet oprentryRows = stock.copy();
                    // Distinct operation entry ids of the stock rows decide which technics
                    // operation entries are queried; the scan uses a copy so stock can still be
                    // joined.
                    Set<Long> oprentryids = new HashSet<>(16);
                    while (oprentryRows.hasNext()) {
                        Row next = oprentryRows.next();
                        Long oprentryid = next.getLong("oprentryid");
                        oprentryids.add(oprentryid);
                    }
                    //生产工单上各工序的工艺
                    DataSet mfttechnicsDataSet = QueryServiceHelper.queryDataSet("query_sfc_manftech",
                            "sfc_manftech",
                            getSelectProperties("sfc_manftech"), new QFilter[]{new QFilter("oprentryentity.id", "in", oprentryids)}, "");
                    // The technics rows supply, per operation entry, the total reported quantity,
                    // the raw material and operation quantities, and the unit precisions that
                    // verifyFullyIssued uses to compute and round quantities.
                    try {
                        //重新梳理，包括精度、生产数量、工序总汇报数量等
                        DataSet technicsRows = mfttechnicsDataSet.select(new String[]{"mfttechnics","oprtotalreportqty","headqty","headunit","operationqty","oprunit","precisionaccount"});

                        //汇总每个报工单分录上的基础字段以及检查条件所用的基础字段和实际数量、计划数量、描述信息等
                        DataSet stockTechnicsRows = stock.join(technicsRows).
                                select(new String[]{"entryid", "completqty", "baseqty", "isprocedure", "isreportpick",
                                        "reportcontrol", "reportcontrolrang", "masterid", "stockMasterId",
                                        "isbackflush", "issuemode", "isbulkmaterial", "precisionaccount",
                                        "iskeypart", "overissuecontrl", "lackraitioqty", "qtytype",
                                        "actissueqty", "rejectedqty", "feedingqty", "fixscrap", "demandqty", "oprtotalreportqty","headqty","headunit","operationqty","oprunit","totalcompletqty"
                                }).on("oprentryid", "mfttechnics").finish();
                        //用于收集物料主数据id
                        DataSet resultCopy =  stockTechnicsRows.copy();
                        //汇报产品的物料主数据id
                        Set<Long> masterids = new HashSet<>();
                        //备料物料的主数据id
                        Set<Long> stockMasterIds = new HashSet<>();
                        // Both id sets are read from a copy so stockTechnicsRows is still unread
                        // for the material join.
                        resultCopy.forEach(t->{
                            // Stock material master ids feed the second material query, which
                            // supplies materialnumber and materialname.
                            stockMasterIds.add(t.getLong("stockMasterId"));
                            // Product master ids feed the first material query, which supplies
                            // number and name.
                            masterids.add(t.getLong("masterid"));
                        });
                        //基于主数据id寻找物料名称和物料编码
                        DataSet materials = QueryServiceHelper.queryDataSet("queryMaterial",
                                "bd_material",
                                getSelectProperties("masterid"),
                                new QFilter[]{new QFilter("id", "in", masterids)}, "");

                        try {
                            // Joins on masterid = id to add the reported product's number and
                            // name; masterid is not selected again because no later step uses it.
                            DataSet productRows = stockTechnicsRows.join(materials).select(new String[]{"entryid", "completqty", "baseqty", "isprocedure", "isreportpick",
                                    "reportcontrol", "reportcontrolrang", "number", "name", "stockMasterId",
                                    "isbackflush", "issuemode", "isbulkmaterial", "precisionaccount",
                                    "iskeypart", "overissuecontrl", "lackraitioqty", "qtytype",
                                    "actissueqty", "rejectedqty", "feedingqty", "fixscrap", "demandqty", "oprtotalreportqty","headqty","headunit","operationqty","oprunit","totalcompletqty"
                            }).on("masterid", "id").finish();

                            // Aliasing the stock material number and name as materialnumber and
                            // materialname keeps them apart from the product's number and name
                            // already in productRows.
                            DataSet stockMaterials = QueryServiceHelper.queryDataSet("queryStockMaterial",
                                    "bd_material",
                                    getSelectProperties("stockMasterId"),
                                    new QFilter[]{new QFilter("id", "in", stockMasterIds)}, "");
                            //继续组装数据
                            try {
                                // Joins on stockMasterId = id; each resulting row pairs one report
                                // entry with one stock line and holds every input of the check.
                                DataSet checkRows = productRows.join(stockMaterials).select(new String[]{"entryid", "completqty", "baseqty", "isprocedure", "isreportpick",
                                        "reportcontrol", "reportcontrolrang", "number", "name","materialnumber","materialname" ,
                                        "isbackflush", "issuemode", "isbulkmaterial", "precisionaccount",
                                        "iskeypart", "overissuecontrl", "lackraitioqty", "qtytype",
                                        "actissueqty", "rejectedqty", "feedingqty", "fixscrap", "demandqty", "oprtotalreportqty","headqty","headunit","operationqty","oprunit","totalcompletqty"
                                }).on("stockMasterId", "id").finish();

                                // Rows are checked one at a time, so a bill can collect several
                                // messages, one per short-issued stock line.
                                while (checkRows.hasNext()) {
                                    Row next = checkRows.next();
                                    String reportcontrolrang = next.getString("reportcontrolrang");
                                    String isbackflush = next.getString("isbackflush");
                                    Boolean isbulkmaterial = next.getBoolean("isbulkmaterial");
                                    String issuemode = next.getString("issuemode");
                                    Boolean iskeypart = next.getBoolean("iskeypart");
                                    // The transaction type's control range picks which stock lines
                                    // are checked; all three ranges exclude bulk materials and
                                    // issue mode C, and a range value other than A, B or C checks
                                    // nothing.
                                    switch (reportcontrolrang) {
                                        case "A":
                                            // Range A checks only lines whose isbackflush is A.
                                            if ("A".equals(isbackflush) && !isbulkmaterial && !"C".equals(issuemode)) {
                                                verifyFullyIssued(next, mapping);
                                            }
                                            break;
                                        case "B":
                                            // Range B checks only lines marked as key parts.
                                            if (iskeypart && !isbulkmaterial && !"C".equals(issuemode)) {
                                                verifyFullyIssued(next, mapping);
                                            }
                                            break;
                                        case "C":
                                            // Range C checks every remaining line, with no
                                            // backflush or key part condition.
                                            if (!isbulkmaterial && !"C".equals(issuemode)) {
                                                verifyFullyIssued(next, mapping);
                                            }
                                            break;
                                    }
                                }
                            } finally {
                                stockMaterials.close();
                            }
                        } finally {
                            materials.close();
                        }
                    } finally {
                        mfttechnicsDataSet.close();
                    }

                } finally {
                    stockRows.close();
                }

            } finally {
                ds.close();
            }
        } finally {
            processReports.close();
        }
    }

    /**
     * Computes the issued and required quantity for one joined row and reports a shortfall against
     * the bill that owns the entry. Example: actissueqty 100, rejectedqty 10 and feedingqty 5 give
     * issuedQty 95. demandqty 210, fixscrap 10, oprtotalreportqty 40, completqty 10 and headqty 1
     * give a numerator of 200 × 50 × 1 = 10000. baseqty 100 and operationqty 1 give a denominator
     * of 100, so allowedQty is 100. With qtytype A and overissuecontrl A, 95 < 100 raises a
     * message.
     */
    private void verifyFullyIssued(Row row, Map<Long, Integer> mapping) {
        //领料数据
        BigDecimal actissueqty = row.getBigDecimal("actissueqty");
        BigDecimal rejectedqty = row.getBigDecimal("rejectedqty");
        BigDecimal feedingqty = row.getBigDecimal("feedingqty");
        //工序总汇报数量和本次汇报数量
        BigDecimal oprtotalreportqty = row.getBigDecimal("oprtotalreportqty");
        BigDecimal completqty = row.getBigDecimal("completqty");
        //原材料精度
        BigDecimal headqty = row.getBigDecimal("headqty");
        Integer headunit = row.getInteger("headunit");
        Integer precisionaccount = row.getInteger("precisionaccount");
        //资源精度
        BigDecimal operationqty = row.getBigDecimal("operationqty");
        Integer oprunit = row.getInteger("oprunit");
        //demandqty需求数量 fixscrap固定损耗 baseqty基础数量 qtytype用量类型
        BigDecimal demandqty = row.getBigDecimal("demandqty");
        BigDecimal fixscrap = row.getBigDecimal("fixscrap");
        BigDecimal baseqty = row.getBigDecimal("baseqty");
        String qtytype = row.getString("qtytype");
        //控制类型
        String overissuecontrl = row.getString("overissuecontrl");
        //领料不足比例
        BigDecimal lackraitioqty = row.getBigDecimal("lackraitioqty");
        //控制方式
        String reportcontrol = row.getString("reportcontrol");

        //累计汇报数量 = 工序总汇报数量 + 本次汇报数量
        BigDecimal totalcompletqty = oprtotalreportqty.add(completqty);
        //分录id
        Long entryid = row.getLong("entryid");

        //实际领数量= actissueqty - rejectedqty + feedingqty
        BigDecimal issuedQty = actissueqty.subtract(rejectedqty).add(feedingqty);
        //计划数量 = (需求数量 - 固定损耗) * (工序总汇报数量 + 本次汇报数量) * 原材料数量 / (基础数量 * 工序数量)
        BigDecimal numerator = demandqty.subtract(fixscrap).multiply(oprtotalreportqty.add(completqty)).multiply(headqty);
        // A zero baseqty or operationqty makes the denominator zero and the divide below throws
        // ArithmeticException. That divide uses headunit as the scale and precisionaccount as
        // BigDecimal's int rounding mode, so precisionaccount must be a rounding mode constant
        // from 0 to 7. For example, 10001 / 100 at scale 0 with mode 4 (HALF_UP) gives 100.
        BigDecimal denominator = baseqty.multiply(operationqty);
        //应领用数量
        BigDecimal requiredQty = null;
        //按原材料单位精度和计算精度算出的计划数量
        BigDecimal allowedQty = numerator.divide(denominator, headunit, precisionaccount);
        //按用量类型和控制类型确定应领用数量：
        //用量类型为B时取需求数量；
        //用量类型为A或C时，控制类型为A取计划数量，控制类型为B取计划数量与领料不足比例中较小者
        switch (qtytype) {
            // For qtytype A or C the required quantity depends on overissuecontrl; an
            // overissuecontrl other than A or B leaves requiredQty null.
            case "A":
            case "C":
                switch (overissuecontrl) {
                    case "A":
                        requiredQty = allowedQty;
                        break;
                    case "B":
                        // Takes the smaller of allowedQty and lackraitioqty, e.g. allowed 100 and
                        // lackraitioqty 80 give 80; on a tie lackraitioqty is used, which has the
                        // same value.
                        if (allowedQty.compareTo(lackraitioqty) < 0) {
                            requiredQty = allowedQty;
                        } else {
                            requiredQty = lackraitioqty;
                        }
                        break;
                }
                break;
            case "B":
                // qtytype B requires the full demand quantity, without scaling by the reported
                // quantity.
                requiredQty = demandqty;
                break;
        }
        if(issuedQty == null){
            issuedQty = BigDecimal.ZERO;
        }
        // With no required quantity from the switch (unmatched qtytype or overissuecontrl) the
        // requirement is zero, so the row is flagged only when issuedQty is negative.
        if(requiredQty == null){
            requiredQty = BigDecimal.ZERO;
        }
        //实际领用少于应领用时提示
        if (issuedQty.compareTo(requiredQty) < 0) {
            // entryid was put into mapping by transactionTypeCheck, giving the index of the bill
            // the message is attached to.
            Integer index = mapping.get(entryid);
            String materialnumber = row.getString("materialnumber");
            String materialname = row.getString("materialname");
            String number = row.getString("number");
            String name = row.getString("name");
            // Quantities are printed at the unit precision, rounded by the unit's precisionaccount.
            // The printed cumulative quantity is recomputed here rather than read from the
            // totalcompletqty column.
            String message = String.format(ResManager.loadKDString("存在未完全领料的物料：工序汇报产品编码[%1$s] 产品名称[%2$s] 累计汇报数量[%3$s]，物料编码[%4$s] 物料名称[%5$s]应领用[%6$s]，实际领用[%7$s]。",
                    "ProcessReportAuditValidator_0", "mmc-sfc-opplugin", new Object[]{}), number, name, totalcompletqty.setScale(oprunit, precisionaccount).toPlainString(), materialnumber, materialname, requiredQty.setScale(headunit, precisionaccount).toPlainString(), issuedQty.setScale(headunit, precisionaccount).toPlainString());
            //未传入processreportaudit参数时一律按报错处理
            boolean processreportaudit = getOption().containsVariable("processreportaudit");
            if (!processreportaudit) {
                reportcontrol = "B";
            }
            // reportcontrol A adds a warning and B adds an error on that bill; any other value
            // adds no message.
            switch (reportcontrol) {
                case "A":
                    addWarningMessage(dataEntities[index], message);
                    break;
                case "B":
                    addErrorMessage(dataEntities[index], message);
                    break;
            }
        }

    }

    /**
     * Returns the comma-separated select list for each query, keyed by a bill type or a material
     * role. The AS aliases are the column names the joins and row reads depend on, so renaming one
     * means changing every join and getter that uses it. An unknown key yields an empty string.
     */
    private String getSelectProperties(String billType) {
        StringJoiner stringJoiner = new StringJoiner(",");
        switch (billType) {
            case "sfc_processreportbill":
                //报工单分录数据
                stringJoiner.add("sumentry.id AS entryid");
                // oprentryid is later matched to the technics column mfttechnics.
                stringJoiner.add("sumentry.oprentry AS oprentryid");
                stringJoiner.add("sumentry.completqty AS completqty");
                stringJoiner.add("sumentry.manufacturenun AS manufacturenun");
                // manufactureentryid joins to the order's entryId and the stock's orderentryid.
                stringJoiner.add("sumentry.manufactureentryid.id AS manufactureentryid");
                stringJoiner.add("sumentry.material.masterid AS masterid");
                // opra, processseq and oprno pair with the stock's stockworkprocedureid,
                // stockprocessseq and stockoprno.
                stringJoiner.add("sumentry.opra as opra");
                stringJoiner.add("sumentry.processseq as processseq");
                stringJoiner.add("sumentry.oprno as oprno");
                stringJoiner.add("sumentry.totalcompletqty as totalcompletqty");
                break;
            //工单
            case "pom_mftorder":
                stringJoiner.add("transactiontype");
                // Aliased entryId with a capital I, spelled differently from the report's entryid,
                // and matched against manufactureentryid.
                stringJoiner.add("treeentryentity.id as entryId");
                stringJoiner.add("treeentryentity.baseqty AS baseqty");
                stringJoiner.add("billno");
                break;
            //交易类型
            case "mpdm_omtransactproduct":
                // id is matched against the order's transactiontype.
                stringJoiner.add("id");
                stringJoiner.add("isprocedure");
                stringJoiner.add("isreportpick");
                stringJoiner.add("reportcontrol");
                stringJoiner.add("reportcontrolrang");
                break;
            //生产备料
            case "pom_mftstock":
                // orderentryid joins to the report's manufactureentryid.
                stringJoiner.add("orderentryid.id as orderentryid");
                stringJoiner.add("stockentry.materialid.masterid as stockMasterId");
                stringJoiner.add("stockentry.isbackflush as isbackflush");
                stringJoiner.add("stockentry.issuemode as issuemode");
                stringJoiner.add("stockentry.isbulkmaterial as isbulkmaterial");
                stringJoiner.add("stockentry.iskeypart as iskeypart");
                stringJoiner.add("stockentry.overissuecontrl as overissuecontrl");
                stringJoiner.add("stockentry.lackraitioqty as lackraitioqty");
                stringJoiner.add("stockentry.qtytype as qtytype");
                // These three aliases are the stock-side keys of the four-key join with the report
                // rows.
                stringJoiner.add("stockentry.workprocedureid as stockworkprocedureid");
                stringJoiner.add("stockentry.processseq as stockprocessseq");
                stringJoiner.add("stockentry.oprno as stockoprno");
                //stockentry字段
                stringJoiner.add("stockentry.actissueqty as actissueqty");
                stringJoiner.add("stockentry.rejectedqty as rejectedqty");
                stringJoiner.add("stockentry.feedingqty as feedingqty");
                stringJoiner.add("stockentry.fixscrap as fixscrap");
                stringJoiner.add("stockentry.demandqty as demandqty");
                break;
            //生产工艺
            case "sfc_manftech":
                //工序分录id
                stringJoiner.add("oprentryentity.id as mfttechnics");
                //工序总汇报数量
                stringJoiner.add("oprentryentity.oprtotalreportqty as oprtotalreportqty");
                // headqty is a factor of the planned quantity's numerator.
                stringJoiner.add("oprentryentity.headqty as headqty");
                //原材料单位精度
                stringJoiner.add("oprentryentity.headunit.precision as headunit");
                //原材料计算精度
                stringJoiner.add("oprentryentity.headunit.precisionaccount as precisionaccount");
                // operationqty is a factor of the planned quantity's denominator.
                stringJoiner.add("oprentryentity.operationqty as operationqty");
                //资源单位精度
                stringJoiner.add("oprentryentity.oprunit.precision as oprunit");
                break;
            //通过物料查询的id和编码等
            case "masterid":
                // Product material columns keep the plain names number and name.
                stringJoiner.add("id");
                stringJoiner.add("number");
                stringJoiner.add("name");
                break;
            //备料物料的编码和名称
            case "stockMasterId":
                stringJoiner.add("id");
                stringJoiner.add("number As materialnumber");
                stringJoiner.add("name As materialname");
                break;
        }
        return stringJoiner.toString();
    }
}
