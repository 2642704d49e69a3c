/*
 * On the unaudit operation, blocks unauditing a process report whose milestone-process summary
 * entries have automatically generated process reports. Milestone entries of every bill are mapped
 * from entry id to the bill index and row seq. A query then finds summary entries in process
 * report bills whose processentryid points at one of those ids, where neither the bill nor the
 * entry is charged off. Each hit adds an error naming the row seq to the bill that owns the
 * milestone entry.
 */
package kd.mmc.sfc.opplugin.processreport.validator;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 反审核校验里程碑工序是否存在自动生成的工序汇报单
 */
public class ProcessReportUnAuditValidator extends AbstractValidator {

    @Override
    public void validate() {
        String operateKey = this.getOperateKey();
        // Only the unaudit key runs the check; other keys produce no messages.
        switch (operateKey) {
            case "unaudit":
                unauditCheck();
                break;
            default:
        }
    }

    /**
     * 存在自动生成的工序汇报单则进行阻断
     */
    private void unauditCheck() {
        //1.收集里程碑工序的分录id及其所在单据下标和行号
        Map<Long, Map<Integer, String>> milestoneEntries = new HashMap<>();

        // Every bill in dataEntities is scanned, whatever its status.
        for (int i = 0; i < dataEntities.length; i++) {
            DynamicObject dataEntity = dataEntities[i].getDataEntity();
            DynamicObjectCollection sumentry = dataEntity.getDynamicObjectCollection("sumentry");
            for (DynamicObject dynamicObject : sumentry) {
                //1.里程碑工序过滤
                boolean ismilestoneprocess = dynamicObject.getBoolean("ismilestoneprocess");
                if (!ismilestoneprocess) {
                    continue;
                }
                //2.里程碑工序分录id
                Object pkValue = dynamicObject.getPkValue();
                // Entries whose primary key is not a Long are skipped.
                if (pkValue instanceof Long) {
                    Long entryId = (Long) pkValue;
                    // The first bill and row seen for an entry id are kept; a later duplicate does
                    // not add a second index.
                    if (!milestoneEntries.containsKey(entryId)) {
                        Map<Integer, String> seqByIndex = new HashMap<>();
                        //存储当前行
                        String seq = dynamicObject.getString("seq");
                        seqByIndex.put(i, seq);
                        milestoneEntries.put(entryId, seqByIndex);
                    }
                }
            }
        }
        //不存在则不处理
        if (Objects.isNull(milestoneEntries) || milestoneEntries.isEmpty()) {
            return;
        }

        //2.查询由这些工序分录自动生成且未冲销的工序汇报单
        DataSet ds = QueryServiceHelper.queryDataSet(this.getClass().getName() + "queryProcessReport",
                "sfc_processreportbill",
                getSelectProperties(), buildFilter(milestoneEntries).toArray(), null);
        try {
            while (ds.hasNext()) {
                Row next = ds.next();
                //工序分录id
                Long processentryid = next.getLong("sumentry.processentryid");
                // Rows whose processentryid is not a collected milestone entry are skipped.
                Map<Integer, String> seqByIndex = milestoneEntries.get(processentryid);
                if (Objects.isNull(seqByIndex) || seqByIndex.isEmpty()) {
                    continue;
                }
                //3.存在有根据里程碑工序生成的汇报单，则不允许反审核，报错
                for (Map.Entry<Integer, String> entry : seqByIndex.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    String msg = String.format(ResManager.loadKDString("第%1$s行分录存在自动生成的工序汇报单，反审核失败。", "ProcessReportUnAuditValidator_0", "mmc-sfc-opplugin", new Object[0]), value);
                    // key is the bill index stored in step 1, so the error lands on the bill that
                    // holds the milestone row.
                    addErrorMessage(getDataEntities()[key], msg);
                }
            }
        } finally {
            ds.close();
        }
    }

    private String getSelectProperties() {
        StringJoiner stringJoiner = new StringJoiner(",");
        //分录工序标识
        stringJoiner.add("sumentry.processentryid");
        stringJoiner.add("sumentry.id");
        return stringJoiner.toString();
    }

    private QFilter buildFilter(Map<Long, Map<Integer, String>> milestoneEntries) {
        // Matches summary entries pointing at a collected milestone entry, on bills that are not
        // charged off and in entries that are not charged off.
        QFilter qFilter = new QFilter("sumentry.processentryid", "in", milestoneEntries.keySet());
        qFilter.and(new QFilter("ischargeoff", "=", Boolean.FALSE));
        qFilter.and(new QFilter("sumentry.ischargeoffed", "=", Boolean.FALSE));
        return qFilter;
    }
}
