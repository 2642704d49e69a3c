package kd.mmc.sfc.opplugin.processreport;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AddValidatorsEventArgs;
import kd.mmc.sfc.opplugin.processreport.validator.ProcessReportAuditValidator;
import kd.mmc.sfc.opplugin.processreport.validator.ProcessReportUnAuditValidator;

/**
 * Operation plugin of the process report bill, bound to its audit and unaudit operations. Each
 * validator checks only its own operate key.
 */
public class ProcessReportOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new ProcessReportAuditValidator());
        e.addValidator(new ProcessReportUnAuditValidator());
    }
}
