package kd.bos.entity.validate;

import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.ExtendedDataEntity;

/**
 * Stand-in for the host platform's validator base: {@link OperationRunner} gives it the operation's
 * context, then calls {@link #validate()}, which adds messages on the bills.
 */
public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;
    private String operateKey;
    private OperateOption option;
    private List<ValidationMessage> messages;

    public abstract void validate();

    void initialize(String operateKey, OperateOption option, ExtendedDataEntity[] dataEntities,
                    List<ValidationMessage> messages) {
        this.operateKey = operateKey;
        this.option = option;
        this.dataEntities = dataEntities;
        this.messages = messages;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public OperateOption getOption() {
        return option;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        messages.add(new ValidationMessage(ValidationMessage.Level.Error, dataEntity.getDataEntityIndex(), message));
    }

    public void addWarningMessage(ExtendedDataEntity dataEntity, String message) {
        messages.add(new ValidationMessage(ValidationMessage.Level.Warning, dataEntity.getDataEntityIndex(), message));
    }
}
