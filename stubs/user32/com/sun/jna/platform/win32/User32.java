// Stand-in for Windows' user32, in front of jna-platform's User32: JNA cannot call a
// StdCallLibrary off Windows (calling convention 63 is refused whatever library is there).
// This interface of the same name holds only the five members CL_Controller calls, with
// jna-platform's signatures, and does them on the X display through jna-platform's unix.X11
// (C convention). It goes before jna-platform on the class path of the tests and of the
// README's start command, never into the install folder.
package com.sun.jna.platform.win32;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.platform.unix.X11;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public interface User32
{
	User32 INSTANCE = new CL_XUser32();

	boolean EnumWindows(WinUser.WNDENUMPROC _proc, Pointer _data);

	boolean GetWindowInfo(WinDef.HWND _hWnd, WinUser.WINDOWINFO _info);

	int GetWindowText(WinDef.HWND _hWnd, char[] _text, int _max);

	boolean SetForegroundWindow(WinDef.HWND _hWnd);

	WinDef.HWND SetFocus(WinDef.HWND _hWnd);

	/** the Xlib calls that unix.X11 lacks */
	interface CL_Xlib extends Library
	{
		CL_Xlib INSTANCE = Native.load("X11", CL_Xlib.class);

		int XSetInputFocus(X11.Display _display, X11.Window _w, int _revertTo, NativeLong _time);

		int XGetInputFocus(X11.Display _display, X11.WindowByReference _w, IntByReference _revertTo);
	}

	/** the five calls on the display named by DISPLAY; an HWND holds the X window's id */
	class CL_XUser32 implements User32
	{
		private final X11         m_x       = X11.INSTANCE;
		private final X11.Display m_display = m_x.XOpenDisplay(null);

		private static X11.Window window(WinDef.HWND _hWnd)
		{
			return new X11.Window(Pointer.nativeValue(_hWnd.getPointer()));
		}

		/** the top-level windows, top of the stack first (XQueryTree lists them bottom first) */
		public boolean EnumWindows(WinUser.WNDENUMPROC _proc, Pointer _data)
		{
			PointerByReference children = new PointerByReference();
			IntByReference     count    = new IntByReference();
			if (m_x.XQueryTree(m_display, m_x.XDefaultRootWindow(m_display), new X11.WindowByReference(), new X11.WindowByReference(), children, count) == 0)
			{
				return false;
			}
			long[] ids = count.getValue() == 0 ? new long[0] : children.getValue().getLongArray(0, count.getValue());
			if (children.getValue() != null)
			{
				m_x.XFree(children.getValue());
			}
			for (int i = ids.length - 1; i >= 0 && _proc.callback(new WinDef.HWND(new Pointer(ids[i])), _data); i--);
			return true;
		}

		/** WS_VISIBLE when the window is viewable */
		public boolean GetWindowInfo(WinDef.HWND _hWnd, WinUser.WINDOWINFO _info)
		{
			X11.XWindowAttributes attributes = new X11.XWindowAttributes();
			if (m_x.XGetWindowAttributes(m_display, window(_hWnd), attributes) == 0)
			{
				return false;
			}
			_info.dwStyle = attributes.map_state == X11.IsViewable ? WinUser.WS_VISIBLE : 0;
			return true;
		}

		/** the window's name, cut to fit the array with its ending zero */
		public int GetWindowText(WinDef.HWND _hWnd, char[] _text, int _max)
		{
			PointerByReference name = new PointerByReference();
			if (m_x.XFetchName(m_display, window(_hWnd), name) == 0 || name.getValue() == null)
			{
				return 0;
			}
			String s = name.getValue().getString(0);
			m_x.XFree(name.getValue());
			int n = Math.max(0, Math.min(s.length(), _max - 1));
			s.getChars(0, n, _text, 0);
			return n;
		}

		/** raised in front of the others */
		public boolean SetForegroundWindow(WinDef.HWND _hWnd)
		{
			m_x.XMapRaised(m_display, window(_hWnd));
			m_x.XFlush(m_display);
			return true;
		}

		/** the keyboard focus; gives the window that had it */
		public WinDef.HWND SetFocus(WinDef.HWND _hWnd)
		{
			X11.WindowByReference previous = new X11.WindowByReference();
			CL_Xlib.INSTANCE.XGetInputFocus(m_display, previous, new IntByReference());
			CL_Xlib.INSTANCE.XSetInputFocus(m_display, window(_hWnd), X11.RevertToParent, new NativeLong(X11.CurrentTime));
			m_x.XFlush(m_display);
			return previous.getValue() == null ? null : new WinDef.HWND(new Pointer(previous.getValue().longValue()));
		}
	}
}
