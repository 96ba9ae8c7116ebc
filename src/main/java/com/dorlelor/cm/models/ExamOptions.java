/*
 * Holds one answer choice as a name and its content, both Strings that stay null until their
 * setters run.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

/**
 * Has no constructor with arguments, so callers fill it through the setters.
 */
public class ExamOptions implements Serializable {
    private String optionName;//选项名字 A B...
    private String optionResult;//选项内容

    public String getOptionName() {
        return optionName;
    }

    public String getOptionResult() {
        return optionResult;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setOptionResult(String optionResult) {
        this.optionResult = optionResult;
    }
}
