/*
 * Serializable result of loading train detail data, holding an error message and the loaded data
 * bean; both are set independently and stay null until set.
 */
package com.talvalio.book.genpulianxi.model;

import com.dorlelor.cm.models.TrainDetailModel;

import java.io.Serializable;

public class LoadTrainDetailResultModel implements Serializable {
    private String errorMsg;
    private TrainDetailModel.DataBean trainDb;

    public String getErrorMsg() {
        return errorMsg;
    }

    public TrainDetailModel.DataBean getTrainDb() {
        return trainDb;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTrainDb(TrainDetailModel.DataBean trainDb) {
        this.trainDb = trainDb;
    }

    @Override
    public String toString() {
        // errorMsg is quoted, so an unset message prints as 'null'.
        return "LoadTrainDetailResultModel{" +
                "errorMsg='" + errorMsg + '\'' +
                ", trainDb=" + trainDb +
                '}';
    }
}
