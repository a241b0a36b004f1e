/*
 * Holds one configured action: its command text and the violation level at which it starts to run.
 */
package net.evtetec.pncp.check;

public class ActionData
{
  private String command;
  private int violationRequired;
  
  public ActionData(String cmd, int vl)
  {
    this.command = cmd;
    this.violationRequired = vl;
  }
  
  public String getCommand()
  {
    return this.command;
  }
  
  public int getViolationRequired()
  {
    return this.violationRequired;
  }
}
