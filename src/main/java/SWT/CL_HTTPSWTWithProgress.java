/*
 * Downloads a file from a URL to a local path on its own thread while a small progress dialog
 * shows the percentage read. The constructor stores both paths, records the address in
 * CL_Application.SWT_JAR and starts the thread, so creating an instance is enough. On failure the
 * partial file is marked for deletion at exit and, if the desktop supports browsing, a download
 * page is opened with the application language. The finally block then always closes the streams,
 * hides the dialog, opens the application jar and exits the process.
 */
package SWT;

import Application.CL_Application;

import Constants.CL_Constants;

import Util.CL_Path;

import java.awt.Desktop;
import java.awt.Dimension;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * 
 *Classe téléchargement du fichier avec dialog d'état
 *
 */
public class CL_HTTPSWTWithProgress extends Thread implements CL_Constants {
	private String m_sAddress = null;
	private String m_sLocalFileName = null;

	public CL_HTTPSWTWithProgress(String _address, String _localFileName) {
		m_sAddress = _address;
		m_sLocalFileName = _localFileName;
		CL_Application.SWT_JAR = _address;
		// start() is called last, so both fields are already assigned when run() reads them.
		start();
	}

	@Override
	public void run() {
		URL url = null;
		URLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		double dLenght = 0, dRead = 0;
		JDialog jd = new JDialog();
		jd.setTitle("DactyloMagicPro - SWT.JAR");
		JProgressBar pb = new JProgressBar(0, 100);
		pb.setPreferredSize(new Dimension(200,20));
		jd.add(pb);
		jd.pack();
		jd.setLocationRelativeTo(null);
		jd.setResizable(false);
		jd.setVisible(true);
		try {
			url = new URL(m_sAddress);
			conn = url.openConnection();

			in = conn.getInputStream();
			fos = new FileOutputStream(m_sLocalFileName);
			bos = new BufferedOutputStream(fos);

			byte[] buffer = new byte[1024];
			int numRead;

			dLenght = conn.getContentLength();
			dRead = 0;
			// A length of -1 (unknown) or 0 makes the bar indeterminate, since no percentage can
			// be derived.
			pb.setIndeterminate(dLenght <= 0);

			pb.setValue(0);
			while ((numRead = in.read(buffer)) != -1) {
				bos.write(buffer, 0, numRead);
				dRead += numRead;
				// For example, 51200 of 204800 bytes read gives 25.
				pb.setValue((int) (dRead / dLenght * 100.0));
				Thread.yield();
			}
		} catch (Exception e) {
			new File(m_sLocalFileName).deleteOnExit();
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
	    		try {
	        			Desktop.getDesktop().browse(new URI("https://downloads.example/SWT/swt.aspx?LANGUAGE="+CL_Application.m_sLang));
	        		} catch (Exception e1) {}
	        	}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
				in = null;
			}

			// The buffered stream is closed before the file stream so its pending bytes are
			// flushed into a still-open file.
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
				}
				bos = null;
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
				fos = null;
			}
			jd.setVisible(false);

			if (Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
				try {
					// Opens the jar named after SOFTWARE in lower case in the default directory,
					// whether or not the download succeeded.
					Desktop.getDesktop().open(new File(CL_Path.getDefault()  + SOFTWARE.toLowerCase() + ".jar"));
				} catch (IOException e) {
				}
			}
			System.exit(0);
		}
	}
}
