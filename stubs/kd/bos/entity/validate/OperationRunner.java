package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AddValidatorsEventArgs;

/**
 * Stand-in for the host platform's operation service, validation step only: wraps the bills, collects
 * the validators that the operation plugin adds, runs each and returns their messages.
 */
public class OperationRunner {

    public static List<ValidationMessage> run(AbstractOperationServicePlugIn plugIn, String operateKey,
                                              OperateOption option, DynamicObject... bills) {
        ExtendedDataEntity[] dataEntities = new ExtendedDataEntity[bills.length];
        for (int index = 0; index < bills.length; index++) {
            dataEntities[index] = new ExtendedDataEntity(bills[index], index);
        }
        AddValidatorsEventArgs args = new AddValidatorsEventArgs();
        plugIn.onAddValidators(args);
        List<ValidationMessage> messages = new ArrayList<>();
        for (AbstractValidator validator : args.getValidators()) {
            validator.initialize(operateKey, option, dataEntities, messages);
            validator.validate();
        }
        return messages;
    }
}
