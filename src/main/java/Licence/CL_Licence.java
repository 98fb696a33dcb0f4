/*
 * Checks a user string and its entered code against one of several derived-code schemes, chosen by
 * how the user string ends, and reacts to a matching code whose user string lacks the "DM" prefix.
 * isGreatherOrEqualThan2015 parses the last four characters as a year and feeds the branch choice
 * in controlLicence. controlLicence sums four per-character terms into four integers and joins
 * them with hyphens. It compares the result with the entered code, and on a match without the
 * prefix it records the attempt, blocks the registry, shows a dialog for 30 seconds and exits the
 * process.
 */
package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Pirates.CL_PiratesDlg;

import Util.CL_ABC;

public class CL_Licence implements CL_Constants
{
/**
 * checks whether a date is greater than or equal to 2015
 *
 * @param _user the date expected for example 12122014
 * @return if the date is after or equal to 2015
 */
	public static boolean isGreatherOrEqualThan2015(String _user)
	{
		// Any exception returns false: null input, fewer than four characters (a negative
		// substring start), or non-digit characters.
		try
		{
			// first we get the year
			int iYear = Integer.parseInt( _user.substring( _user.length() - 4, _user.length() ) );

			// then verify if the year is lower than 2015
			if( iYear < 2015 )
			    return( false );

			// in other case return( true )
			return( true );
		}
		catch( Exception e )
		{
			// For example, "ab12x4" fails to parse and so counts as not reaching the year.
			return( false );
		}
	}

	/**
	 * verify if name number is correct
	 *
	 * @param _licenceDlg the dialog of the licence
	 * @param _user the name number
	 * @param _code the code of the name number
	 * @return if the name number is correct
	 */
	public static boolean controlLicence(CL_LicenceDialog _licenceDlg, String _user, String _code)
	{
		// Each branch below assigns this string before it is compared.
		String 	strCodeEntered 	  = "";
		int 	intCodeEntered1 	  = 0;
		int 	intCodeEntered2 	  = 0;
		int 	intCodeEntered3 	  = 0;
		int 	intCodeEntered4 	  = 0;

		// new calcul method
		if(_user.length() > 10)
		{
			// Branch order matters here. Each six-character ending in this group also ends with a
			// four-character ending tested by the next group, so these must be tested first or
			// they would fall into the unconverted scheme.
			if( _user.endsWith("082014")
					|| _user.endsWith("092014")
	                || _user.endsWith("102014")
	                || _user.endsWith("112014")
	                || _user.endsWith("122014")
	                || isGreatherOrEqualThan2015(_user) )
			{
					// new method
					for(int i=0; i < _user.length(); i++)
					{
						// Each character adds (code % 4) * 3 + 69, a value from 69 to 78. For
						// example, 'A' (65) gives 65 % 4 = 1, so it adds 72.
						char c = _user.charAt(i);
						int  j = (int) c;
						j = j % 4;
						j = (j * 3) + 69;
						intCodeEntered1 = intCodeEntered1 + j;
					}

					for(int i=0; i < _user.length(); i++)
					{
						char c = _user.charAt(i);
						int  j = (int) c;
						j = j % 8;
						// Each character adds a value from 94 to 129.
						j = (j * 5) + 94;
						intCodeEntered2 = intCodeEntered2 + j;
					}

					for(int i=0; i < _user.length(); i++)
					{
						char c = _user.charAt(i);
						int  j = (int) c;
						j = j % 9;
						// Each character adds a value from 81 to 153.
						j = (j * 9) + 81;
						intCodeEntered3 = intCodeEntered3 + j;
					}

					for(int i=0; i < _user.length(); i++)
					{
						char c = _user.charAt(i);
						int  j = (int) c;
						j = j % 2;
						// Depends only on parity: even codes add 73 and odd codes add 80.
						j = (j * 7) + 73;
						intCodeEntered4 = intCodeEntered4 + j;
					}

				strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" +
								 intCodeEntered3 + "-" + intCodeEntered4;
				// Only this branch passes the joined sums through CL_ABC.convert, so the same sums
				// yield a different expected code here than in the next branch.
				strCodeEntered = CL_ABC.convert(strCodeEntered);

			}else
				if( _user.endsWith("2013")
						|| _user.endsWith("2014") )
					{
						// new method
						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							j = j % 4;
							j = (j * 3) + 69;
							intCodeEntered1 = intCodeEntered1 + j;
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							j = j % 8;
							j = (j * 5) + 94;
							intCodeEntered2 = intCodeEntered2 + j;
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							j = j % 9;
							j = (j * 9) + 81;
							intCodeEntered3 = intCodeEntered3 + j;
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							j = j % 2;
							j = (j * 7) + 73;
							intCodeEntered4 = intCodeEntered4 + j;
						}

					// Uses the same sums as above but leaves them unconverted.
					strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" +
									 intCodeEntered3 + "-" + intCodeEntered4;
					}else
					if( _user.endsWith("062012")
						|| _user.endsWith("072012")
						|| _user.endsWith("082012")
						|| _user.endsWith("092012")
						|| _user.endsWith("102012")
						|| _user.endsWith("112012")
						|| _user.endsWith("122012") )
					{
						// new method
						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							// Linear in the character code: 4c - 10. For example, 'A' (65) adds
							// 250.
							intCodeEntered1 = intCodeEntered1 + ( (j * 4) - 2 - 8);
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							intCodeEntered2 = intCodeEntered2 + ( (j * 5) + 8 - 7);
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							intCodeEntered3 = intCodeEntered3 + ( (j * 9) + 34 - 6);
						}

						for(int i=0; i < _user.length(); i++)
						{
							char c = _user.charAt(i);
							int  j = (int) c;
							intCodeEntered4 = intCodeEntered4 + ( (j * 5) + 86 - 5);
						}

						strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" +
								                               intCodeEntered3 + "-" + intCodeEntered4;

					}else
						{
							// old method
							for(int i=0; i < _user.length(); i++)
							{
								char c = _user.charAt(i);
								int  j = (int) c;
								// Same shape as the previous branch but with different offsets;
								// 'A' adds 258 here.
								intCodeEntered1 = intCodeEntered1 + ( (j * 4) - 2);
							}

							for(int i=0; i < _user.length(); i++)
							{
								char c = _user.charAt(i);
								int  j = (int) c;
								intCodeEntered2 = intCodeEntered2 + ( (j * 5) + 8);
							}

							for(int i=0; i < _user.length(); i++)
							{
								char c = _user.charAt(i);
								int  j = (int) c;
								intCodeEntered3 = intCodeEntered3 + ( (j * 9) + 34);
							}

							for(int i=0; i < _user.length(); i++)
							{
								char c = _user.charAt(i);
								int  j = (int) c;
								intCodeEntered4 = intCodeEntered4 + ( (j * 5) + 86);
							}

						strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" +
						                 intCodeEntered3 + "-" + intCodeEntered4;

						}

		}else{
			// A user string of 10 characters or fewer never validates.
			return( false );
		}

		// String concatenation turns a null code into "null" instead of throwing.
		String strCode = "" + _code;

		// verify if the codes entered are correct
		if( strCode.equals(strCodeEntered) )
		{
			  // if the code is correct but not accordingly to the good process, blocked after 30 seconds
			if( !_user.startsWith("DM") )
			{
				// blocked
				CL_Parameters.set("TRYS", "true");
				// Marks the registry as blocked before the dialog appears, so the block is
				// recorded even though the process exits afterwards.
				CL_Registry.blockPirate();

				// A null dialog is accepted; hiding is then skipped.
				if(_licenceDlg != null)
					_licenceDlg.setVisible( false );

				CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
				piratesDlg.setVisible( true );
				// Forces a paint now, because the sleep below holds the calling thread and would
				// otherwise leave the dialog blank.
				piratesDlg.update(piratesDlg.getGraphics());

				try{
				// An interruption ends the wait early, but the process exits either way.
				Thread.sleep( 30000 );
				}catch (InterruptedException e) {}

				piratesDlg.setVisible( false );
			    System.exit(0);
			}

			// Valid code with the expected prefix.
			return( true );
		}

		return( false );
	}
}
