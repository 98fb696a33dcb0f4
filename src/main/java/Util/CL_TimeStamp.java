/*
 * Checks licence dates against a date fetched from a web service rather than the local clock.
 * getTimeOnLine reads the service page and extracts the text between DDD markers. The other
 * methods parse that text and compare it with an end date taken from the last six characters of a
 * licence user name. Network and parse failures show a message and exit the program instead of
 * returning.
 */
package Util;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class CL_TimeStamp implements CL_Constants {

  /**
   * URL
   */
  private static String URL_TIMESTAMP = "https://activation.vendor.example/time.aspx";

  /**
   * Return true if the online date is before the licence end date
   * (always false for GR, EN and SI licences)
   */
  public static boolean isLicenceExpired() {

    final String sUser = CL_RegistryUser.getName();

    // The licence kind is the text from index 2 up to the first hyphen, so a name with "GR" at
    // index 2 and a hyphen right after it is never expired. A name without a hyphen makes
    // substring throw.
    if (sUser.substring(2, sUser.indexOf("-")).equals("GR") || sUser.substring(2, sUser.indexOf("-")).equals("EN")
      || sUser.substring(2, sUser.indexOf("-")).equals("SI")) {
      return false;
    }
    
    Date d1 = null;
    Date d2 = null;

    try {
      try {
        // Tries the day-month-year format first, then month-year; the fallback calls getTimeOnLine
        // again and so makes a second request.
        d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
      } catch (ParseException e1) {
        d1 = DATEFORMATMMyyyy.parse(getTimeOnLine());
      }
      d2 = DATEFORMATMMyyyy.parse(sUser.substring(sUser.length() - 6));
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(null, e.getMessage(), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
      System.exit(0);
    }

    // Every parse failure has already exited, so both dates are set when this line is reached.
    return d1.before(d2);
  }
  
  /**
   * Return the time left before expiration
   * 
   * @param _user
   */
  public static int getTimeLeft(String _user) {
    
    // An empty name returns 0 without contacting the service.
    if (_user.equals("")) {
      return 0;
    }

    Date d1 = null;
    Date d2 = null;

    try {
      try {
        d1 = DATEFORMATddMMyyyy.parse(getTimeOnLine());
      } catch (ParseException e1) {
        d1 = DATEFORMATMMyyyy.parse(getTimeOnLine());
      }
      d2 = DATEFORMATMMyyyy.parse(_user.substring(_user.length() - 6));
    } catch (ParseException e) {
      JOptionPane.showMessageDialog(null, e.getMessage(), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
      System.exit(0);
    }
    
    // Days from the online date to the end date, negative once the end date has passed.
    int d = calculateDifference(d2,d1);
    if (_user.substring(2, _user.indexOf("-")).equals("GR") || _user.substring(2, _user.indexOf("-")).equals("EN")
      || _user.substring(2, _user.indexOf("-")).equals("SI")) {
      // For these kinds, whole years are added until the result is positive: -400 becomes -35,
      // then 330.
      while (d <= 0) {
        d = d + 365;
      }
    }
    
    return d;
  }
  

  /**
   * Return the time on line as a string
   */
  public static String getTimeOnLine() {
    String sResult = null;
    BufferedReader in = null;
    try {
      URL homepage = new URL(URL_TIMESTAMP);
      URLConnection myConnection = homepage.openConnection();
      in = new BufferedReader(new InputStreamReader(myConnection.getInputStream()));
      String inputLine = null;
      while ((inputLine = in.readLine()) != null) {
        // Only digits and slashes between DDD markers are kept, so "DDD1/2DDD" yields "1/2". When
        // several markers appear, the last one wins; if none appear, null is returned.
        Pattern myPattern = Pattern.compile("DDD[0-9/]+DDD");
        Matcher myMatcher = myPattern.matcher(inputLine);
        while (myMatcher.find()) {
          Pattern myPattern2 = Pattern.compile("[0-9/]+");
          Matcher myMatcher2 = myPattern2.matcher(myMatcher.group());
          while (myMatcher2.find()) {
            sResult = myMatcher2.group();
          }
        }
      }
    } catch (Exception e) {
      JOptionPane.showMessageDialog(null, e.getMessage(), "DactyloMagicPro", JOptionPane.INFORMATION_MESSAGE);
      System.exit(0);
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (IOException e) {}
    }
    
    return sResult;
  }
  
  private static int calculateDifference(Date a, Date b) {
    int difference = 0;
    Calendar cA = Calendar.getInstance();
    Calendar cB = Calendar.getInstance();
    cA.setTime(a);
    cB.setTime(b);
    // Counts every year as 365 days and adds the day-of-year gap. With a on day 10 of the next
    // year and b on day 360, this gives 365 + (10 − 360) = 15.
    difference = ((cA.get(Calendar.YEAR) -cB.get(Calendar.YEAR))*365)+(cA.get(Calendar.DAY_OF_YEAR)-cB.get(Calendar.DAY_OF_YEAR));
    return difference;
  }
  
}
