/*
 * Replacement for the outside library class of this name, written from this project's callers.
 */
package com.konakart.app;

import com.konakart.db.KKCriteria;
import com.konakart.db.KKRecord;
import com.konakart.om.BaseReviewsPeer;
import com.workingdogs.village.DataSetException;
import com.workingdogs.village.Record;

import org.apache.torque.Column;
import org.apache.torque.util.UniqueColumnList;

/**
 * A product review read from a row of the reviews table.
 */
public class Review
{
    private int id;

    /**
     * Fills the review from the columns that the criteria selected.
     * 
     * @param vr
     *            the selected row
     * @param c
     *            the criteria the row was selected with
     * @throws DataSetException
     */
    public Review(Record vr, KKCriteria c) throws DataSetException
    {
        KKRecord r = new KKRecord(vr);
        UniqueColumnList colList = c.getSelectColumns();
        int i = 0;
        while (i < colList.size())
        {
            Column col = colList.get(i++);
            if (col.getColumnName().equals(BaseReviewsPeer.REVIEWS_ID.getColumnName()))
            {
                this.id = r.getValue(i).asInt();
            }
        }
    }

    /**
     * @return the review id
     */
    public int getId()
    {
        return id;
    }
}
