/*
 * Builds SQL queries over today's rows in the tasklist table to find where a container sits in the
 * recorded flow paths, and returns the matching cursors to the flagging code. Each FColN column is
 * matched against one step as a name=value pair; conditions are built by walking a FlowSequence
 * list backward from its last entry through parent sequences, taking the last container of each.
 * checkFlow works from GoWithTheFlow's current flow, while checkFlowFormDataHelper takes a list
 * plus the form's SequenceNo to pick the target column. Callers own the returned cursor and must
 * close it.
 */
package com.calvovio.flow;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.eltatro.util.DateUtil;
import com.eltatro.util.StringUtil;
import com.calvovio.database.PlexiceDBHelper;
import com.calvovio.entity.ContainerData;
import com.calvovio.entity.FlowSequence;
import com.calvovio.flow.models.GoWithTheFlow;
import com.calvovio.ui.baseform.BaseForm;
import com.calvovio.ui.baseform.FormDataHelper;
import com.calvovio.ui.components.PlexiceComboBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlowEngineHelper {

	/**
	 * Get the parent flow by specifying the sequence ID
	 */
	public static FlowSequence getParentFlow(int parentSequence) {
		// Returns the first sequence in the current flow with the given number, or null when none
		// matches or the scan throws.
		try {
			for (FlowSequence seq : GoWithTheFlow.getCurrentFlow()) {
				if (seq.getSequence() == parentSequence) {
					return seq;
				}
			}
		} catch (Exception e) {
			FormDataHelper.setError(e, "Error getting Parent Flow");
			return null;
		}
		return null;
	}

	public static boolean checkContainersOnSaveScreen(
			List<FlowSequence> flowseq, BaseForm baseForm, PlexiceDBHelper dbHelper) {
		// Stays true only while every combo box with a non-null container name has all its items
		// starred; boxes with an empty name skip the query but still take part in this count.
		boolean blCheckDone = true;
		for (View item : baseForm.pnlMain.Controls) {
			if (item instanceof PlexiceComboBox) {
				PlexiceComboBox pcb = (PlexiceComboBox) item;
				if (pcb.containerName != null) {
					if (!pcb.containerName.equals("")) {
						// SequenceNo is lowered by one around the query and raised again on every
						// path, so it is unchanged when the loop moves on. Lowering it makes the
						// query target column SequenceNo itself, e.g. SequenceNo 3 becomes 2, so
						// the query matches FCol3 and requires FCol4 to be null.
						baseForm.SequenceNo = baseForm.SequenceNo - 1;
						String strItemSelected = pcb.getSelectedData();
						if (!(StringUtil.isNullorEmpty(strItemSelected))) {
							// Stars are removed so the stored value is compared without the flag
							// marker.
							strItemSelected = FormDataHelper.NoStars(strItemSelected);
							Cursor rs = checkFlowFormDataHelper(flowseq, pcb.containerName, strItemSelected, baseForm, dbHelper);
							baseForm.SequenceNo = baseForm.SequenceNo + 1;
							if (rs != null) {
								// No row for this selection means the step is not yet recorded: a
								// sequence is saved at the lowered SequenceNo and the selected
								// item is starred in the box.
								if (!rs.moveToFirst()) {
									baseForm.SequenceNo = baseForm.SequenceNo - 1;
									FlaggingHelper.saveSequenceToDB(false, "", "", baseForm);
									baseForm.SequenceNo = baseForm.SequenceNo + 1;
									strItemSelected = pcb.getSelectedData();
									strItemSelected = "*" + strItemSelected;
									pcb.changeSelectedData(strItemSelected);
								}
								rs.close();
							}
						} else {
							baseForm.SequenceNo = baseForm.SequenceNo + 1;
						}
					}

					int iCount = getNumberOfFlaggedItems(pcb);
					blCheckDone = blCheckDone && iCount == pcb.listForSpinner.size();
				}
			}
		}
		return blCheckDone;
	}

	private static int getNumberOfFlaggedItems(PlexiceComboBox pcb) {
		int iCount = 0;
		for (String item : pcb.listForSpinner) {
			if (item != null && item.length() > 0) {
				String firstChar = item.substring(0, 1);
				if (firstChar.equals("*")) {
					iCount++;
				}
			}
		}
		return iCount;
	}

	/**
	 * Walks backward from index count - 1 while each entry has a parent in the current flow,
	 * adding one clause per sequence number not already in sqlWhere. Quotes are doubled, e.g.
	 * sequence 2 with Fruit and Apple adds FCol2="Fruit=''Apple''" and . A step whose last
	 * container is containerName is skipped, and at count 1 the clause built so far is returned.
	 */
	private static String buildFlowSequenceWhereStatement(List<FlowSequence> flowseq, int count, String sqlWhere, String containerName) {
		FlowSequence flowParent;
		do {
			FlowSequence flow = flowseq.get(count - 1);
			flowParent = getParentFlow(flow.getParentSequence());
			if (!sqlWhere.contains("FCol" + flow.getSequence())) {
				ArrayList<ContainerData> containers = flow.getContainers();
				if (containers.size() > 0) {
					ContainerData data = containers.get(containers.size() - 1);
					boolean isSameContainer = containerName.equalsIgnoreCase(data.getContainerName());
					if (isSameContainer && count == 1) {
						return sqlWhere;
					}
					if (isSameContainer) {
						count--;
						continue;
					}
					sqlWhere += "FCol" + flow.getSequence() + "=\""
							+ data.getContainerName().replace("'", "''").replace("\"", "\"\"") + "=''"
							+ data.getContainerValue().replace("'", "''").replace("\"", "\"\"") + "''\" and ";
				}
			}
			count--;
		} while (flowParent != null && count > 0);
		return sqlWhere;
	}

	/**
	 * Returns null for a null name or any failure. Each processed sequence adds a clause with
	 * single quotes stripped and bumps flows; the name is then searched in column flows + 1 with
	 * the next column null, e.g. two sequences search FCol3 like '%Name%' with FCol4 null, and an
	 * empty flow searches FCol1 with FCol2 null.
	 */
	public static Cursor checkFlow(String containerName, Context context, BaseForm baseForm) {
		Cursor rs = null;
		if (containerName != null) {
			try {
				PlexiceDBHelper dbHelper = new PlexiceDBHelper(context);
				int count = GoWithTheFlow.getCurrentFlow().size();
				String sqlWhere = "";
				String sqlQuery = getTodaysTaskListSqlStatement();
				int flows = 0;
				String sqlString;
				if (GoWithTheFlow.getCurrentFlow().size() >= 1) {

					FlowSequence flowParrent;
					do {
						FlowSequence flow = GoWithTheFlow.getCurrentFlow().get(count - 1);
						flowParrent = getParentFlow(flow.getParentSequence());
						if (!sqlWhere.contains("FCol" + flow.getSequence())) {
							List<ContainerData> containers = flow.getContainers();
							if (containers.size() > 0) {
								ContainerData last = containers.get(containers.size() - 1);
								sqlWhere += "REPLACE(FCol" + flow.getSequence() + ",'''','')='" + last.getContainerName().replace("'", "") + "=" + last.getContainerValue().replace("'", "") + "' and ";
							}
							flows++;
						}

						count--;
					} while (flowParrent != null && count > 0);

					// Drops the trailing ' and ' left by the last clause.
					if (sqlWhere.length() > 5) {
						sqlWhere = sqlWhere.substring(0, sqlWhere.length() - 5);

					}
					flows++;
					int lastSeq = flows + 1;

					sqlString = String.format("%s%s and REPLACE(FCol%d,'''','') like '%%%s%%' and FCol%d is null", sqlQuery, sqlWhere, flows, containerName.replace("'", ""), lastSeq);
					return dbHelper.selectQuery(sqlString.replace("and and", "and"));
				} else if (GoWithTheFlow.getCurrentFlow().size() == 0) {
					sqlString = String.format("%s REPLACE(FCol1,'''','') like '%s%s%s and FCol2 is null", sqlQuery, "%", containerName.replace("'", ""), "%'");
					rs = dbHelper.selectQuery(sqlString);
				}
			} catch (Exception ex) {
				FormDataHelper.setError(ex, "Error checking flow");
				rs = null;
			}
		}
		return rs;
	}

	/**
	 * Returns null without querying when flowseq is empty.
	 */
	public static Cursor checkFlowFormDataHelper(List<FlowSequence> flowseq, String containerName, String containerValue, BaseForm baseForm, PlexiceDBHelper dbHelper) {
		String s = null;
		int count = flowseq.size();
		String sqlWhere = "";
		String sqlQuery = getTodaysTaskListSqlStatement();
		if (flowseq.size() >= 1) {
			sqlWhere = buildFlowSequenceWhereStatement(flowseq, count, sqlWhere, containerName);

			if (sqlWhere.length() > 5) {
				sqlWhere = sqlWhere.substring(0, sqlWhere.length() - 5);
			}

			int seq = baseForm.SequenceNo + 1;
			int lastSeq = seq + 1;
			s = buildAdditionalWhereClauses(containerName, containerValue, baseForm, sqlWhere, sqlQuery, seq, lastSeq);
		}
		return StringUtil.isNullorEmpty(s) ? null : dbHelper.selectQuery(s);
	}

	private static String buildAdditionalWhereClauses(String containerName, String containerValue, BaseForm baseForm, String sqlWhere, String sqlQuery, int seq, int lastSeq) {
		String s;
		// Going back shifts both columns one to the left: the pair is matched in FCol SequenceNo
		// and FCol SequenceNo + 1 must be null, instead of SequenceNo + 1 and SequenceNo + 2.
		if (!baseForm.goingBack) {
			s = sqlQuery + sqlWhere + " and FCol" + seq + " = \"" + containerName.replace("'", "''").replace("\"", "\"\"") + "=''" + containerValue.replace("'", "''").replace("\"", "\"\"") + "''\" and FCol" + lastSeq + " is null";
		} else {
			s = sqlQuery + sqlWhere + " and FCol" + baseForm.SequenceNo + " = \"" + containerName.replace("'", "''").replace("\"", "\"\"") + "=''" + containerValue.replace("'", "''").replace("\"", "\"\"") + "''\" and FCol" + seq + " is null";
		}
		return s;
	}

	/**
	 * Selects only rows whose FDateTime falls on today's date; the prefix ends with 'and ' so
	 * callers append their conditions directly.
	 */
	private static String getTodaysTaskListSqlStatement() {
		Date date = new Date(System.currentTimeMillis());
		String shortDate = DateUtil.getShortDateString(date);
		return "select * from tasklist where date(FDateTime) = '" + shortDate + "' and ";
	}
}
