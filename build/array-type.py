#!/usr/bin/env python3
"""Moves the string-array resources of the aapt output to type id 0x01.

The app's code holds its array ids as 0x7f01xxxx (app.resources.ValueIds), but Debian's aapt
wants type 0x01 to be attr or empty. public.xml therefore pins the arrays to type 0x0f; this
script renumbers that type to 0x01 in resources.arsc (inside the resource package) and in the
generated R.java files.
Usage: array-type.py <resources.ap_> <generated R source dir>
"""
import os, re, struct, sys, zipfile

FROM, TO = 0x0f, 0x01


def patch(arsc):
    data = bytearray(arsc)
    off = struct.unpack_from('<H', data, 2)[0]
    while off < len(data):
        ctype, hsize, size = struct.unpack_from('<HHI', data, off)
        if ctype == 0x0200:
            types = off + struct.unpack_from('<I', data, off + 268)[0]
            index = types + struct.unpack_from('<H', data, types + 2)[0]
            first, moved = index + 4 * (TO - 1), index + 4 * (FROM - 1)
            data[first:first + 4], data[moved:moved + 4] = data[moved:moved + 4], data[first:first + 4]
            sub = off + hsize
            while sub < off + size:
                stype, _, ssize = struct.unpack_from('<HHI', data, sub)
                if stype in (0x0201, 0x0202) and data[sub + 8] == FROM:
                    data[sub + 8] = TO
                sub += ssize
        off += size
    return bytes(data)


def main(apk, rdir):
    with zipfile.ZipFile(apk) as z:
        items = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(apk, 'w') as z:
        for info, body in items:
            if info.filename == 'resources.arsc':
                body = patch(body)
            info.compress_type = zipfile.ZIP_STORED
            z.writestr(info, body)
    for dirpath, _, files in os.walk(rdir):
        for f in files:
            if f == 'R.java':
                p = os.path.join(dirpath, f)
                src = open(p).read()
                src = re.sub(r'0x7f%02x' % FROM, '0x7f%02x' % TO, src)
                open(p, 'w').write(src)


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
